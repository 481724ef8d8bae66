package graph.paint;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Lets a drawable be painted where an EditorContext is expected.
 */
class DrawableAdapter implements EditorContext {
    private final Drawable drawable;

    DrawableAdapter(Drawable drawable) {
        this.drawable = drawable;
    }

    public void paint(Graphics2D g) {
        // Both calls pass straight through, so the adapter paints and measures exactly like the
        // drawable.
        drawable.paint(g);
    }

    public Rectangle getBounds() {
        return drawable.getBounds();
    }
}
