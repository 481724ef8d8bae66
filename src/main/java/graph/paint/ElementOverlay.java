package graph.paint;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * Paints single node realizers over a view.
 */
class ElementOverlay {
    /** The renderer of the overlay: the overlay itself. */
    static ElementOverlay getRenderer(ElementOverlay overlay) {
        return overlay;
    }

    /** The box of the node and its labels. */
    Rectangle boundsOf(Element node) {
        // calcBounds fills a double box. getBounds rounds it out to the smallest int rectangle
        // that holds it, so no edge pixel is cut off.
        Rectangle2D r = new Rectangle2D.Double();
        node.calcBounds(r);
        return r.getBounds();
    }

    void paintElement(Graphics2D g, Element node) {
        node.paint(g);
    }
}
