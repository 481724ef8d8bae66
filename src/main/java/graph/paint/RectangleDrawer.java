package graph.paint;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * Draws the outline of a rectangle, such as a selection box.
 */
class RectangleDrawer {
    /** Draws the rectangle's outline in the current colour. */
    void paintRect(Graphics2D g, Rectangle2D rect) {
        g.draw(rect);
    }

    /** The pixels the outline covers. */
    Rectangle getRectBounds(Rectangle2D rect) {
        Rectangle r = rect.getBounds();
        // One pixel on each side takes in the stroke that straddles the edge: 0, 0, 10, 10 becomes
        // -1, -1, 12, 12.
        r.grow(1, 1);
        return r;
    }
}
