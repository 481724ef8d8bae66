package graph.paint;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Something an editor paints, in full or sloppily.
 */
public interface EditorContext extends Drawable {
    void paint(Graphics2D g);

    Rectangle getBounds();

    /**
     * Paints fast, with less detail; by default as paint does.
     */
    default void paintSloppy(Graphics2D g) {
        // Drawables that have no cheaper way to paint need not override this.
        paint(g);
    }
}
