package graph.paint.node;

import graph.geom.Insets2;
import graph.paint.hierarchy.GroupElement;

/**
 * The realizer of a group node: whether it is closed, the size it has when closed, whether it
 * follows its children's bounds, and the insets around them.
 */
public class GroupNodeRealizer extends GroupElement {
    private boolean autoResize;
    private boolean closed;
    private double closedWidth;
    private double closedHeight;
    private Insets2 borderInsets;
    private Insets2 minimalInsets;

    public boolean isAutoResize() {
        return autoResize;
    }

    public void setAutoResize(boolean autoResize) {
        this.autoResize = autoResize;
    }

    public boolean isClosed() {
        return closed;
    }

    /**
     * Opening keeps the current size as the closed size.
     */
    public void setClosed(boolean closed) {
        // Only the change from closed to open stores the size. Closing, or setting the same state
        // again, leaves the stored size as it was.
        if (!closed && this.closed) {
            closedWidth = getWidth();
            closedHeight = getHeight();
        }
        this.closed = closed;
    }

    public double getClosedWidth() {
        // While closed, the current size is the closed size. While open, it is the size stored at
        // the last opening: a folder opened at 40 wide reports 40 however wide the group grows,
        // and 0 if it was never opened.
        return closed ? getWidth() : closedWidth;
    }

    public double getClosedHeight() {
        return closed ? getHeight() : closedHeight;
    }

    public Insets2 getBorderInsets() {
        return borderInsets;
    }

    public void setBorderInsets(Insets2 borderInsets) {
        this.borderInsets = borderInsets;
    }

    public Insets2 getMinimalInsets() {
        return minimalInsets;
    }

    public void setMinimalInsets(Insets2 minimalInsets) {
        this.minimalInsets = minimalInsets;
    }
}
