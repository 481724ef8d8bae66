package graph.paint;

import java.awt.geom.Rectangle2D;

/**
 * State that the edges crossing the painted region share during one paint pass.
 */
public class RenderContext {
    private final Rectangle2D.Double bounds = new Rectangle2D.Double();

    /** Empties the region. */
    public void clear() {
        bounds.setRect(0, 0, 0, 0);
    }

    /** Sets the region by its corners. */
    public void setBounds(double minX, double minY, double maxX, double maxY) {
        // The corners may come in any order, since setFrameFromDiagonal sorts them into a
        // non-negative width and height.
        bounds.setFrameFromDiagonal(minX, minY, maxX, maxY);
    }

    /** The number of whole units the region covers; 0 when it is empty. */
    public int size() {
        // Each side is floored on its own: 2.9 by 3.9 gives 2 times 3, which is 6. The product is
        // formed in double and capped at Integer.MAX_VALUE.
        return (int) Math.min(Integer.MAX_VALUE, Math.floor(bounds.width) * Math.floor(bounds.height));
    }
}
