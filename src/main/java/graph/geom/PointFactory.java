package graph.geom;

import java.awt.geom.Point2D;

/**
 * Makes fixed points.
 */
public final class PointFactory {
    private PointFactory() {
    }

    /**
     * A fixed point at the coordinates the given point has now.
     */
    public static PointD create(Point2D point) {
        // Copies the coordinates, so later changes to the given point do not reach the result.
        return new PointD(point.getX(), point.getY());
    }
}
