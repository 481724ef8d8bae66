package graph.paint;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * Draws a rectangle over a view, such as a selection box, and tells the area it covers.
 */
public interface RectangleDrawer {
    void paintRect(Graphics2D g, Rectangle2D rect);

    Rectangle getRectBounds(Rectangle2D rect);
}
