package graph.paint;

import java.awt.geom.Rectangle2D;

/**
 * Gives the bounds of a label.
 */
public interface Boundable extends F.Q.MM {
    /**
     * The result is written into the given rectangle rather than returned.
     */
    void computeBounds(Label label, Rectangle2D bounds);
}
