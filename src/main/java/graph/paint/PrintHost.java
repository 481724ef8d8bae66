package graph.paint;

import java.awt.print.PageFormat;

/**
 * Holds the page format that printing uses.
 */
class PrintHost {
    PageFormat pageFormat;

    /** The host that takes the page format. */
    static PrintHost getTarget(PrintHost host) {
        // Returns the host it is given, so a null host gives null.
        return host;
    }

    void setPageFormat(PageFormat pageFormat) {
        this.pageFormat = pageFormat;
    }
}
