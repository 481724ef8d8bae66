package graph.paint;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Something painted over a view.
 */
public interface Drawable {
    void paint(Graphics2D g);

    /**
     * The box that the paint call covers.
     */
    Rectangle getBounds();
}
