package graph.paint;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/**
 * Builds the path of an edge from its start point through its bends to its end point. Each
 * builder replaces the content of the given path and returns {@link #BUILT}.
 */
final class OrthogonalRouter {
    /** The code the builders return once the path is written. */
    static final byte BUILT = 0;

    private OrthogonalRouter() {
    }

    /**
     * The straight line from start to end, without the bends.
     */
    static byte createDirectPath(EdgeRealizer edge, GeneralPath path, Point2D start, Point2D end) {
        // reset drops earlier content, so one path object can be reused for each call.
        path.reset();
        // Coordinates are narrowed to float, the precision GeneralPath stores.
        path.moveTo((float) start.getX(), (float) start.getY());
        path.lineTo((float) end.getX(), (float) end.getY());
        return BUILT;
    }

    /**
     * Straight segments through every bend; the factor is not used by straight corners.
     */
    static byte createPolylinePath(EdgeRealizer edge, GeneralPath path, Point2D start, Point2D end, double factor) {
        // A cut of 0 gives sharp corners whatever the factor.
        return build(edge, path, start, end, 0);
    }

    /**
     * Straight segments whose corners are rounded by a curve that takes half the factor of each
     * segment next to the bend.
     */
    static byte createSmoothPath(EdgeRealizer edge, GeneralPath path, Point2D start, Point2D end, double factor) {
        // The factor is halved into the cut; e.g. factor 0.5 cuts each corner a quarter of the way
        // along its neighbouring segments.
        return build(edge, path, start, end, factor / 2);
    }

    /**
     * The plain style: the polyline through the bends.
     */
    static byte computeStyle(EdgeRealizer edge, GeneralPath path, Point2D start, Point2D end) {
        return createPolylinePath(edge, path, start, end, 0);
    }

    /**
     * The scaled style: the smooth path with the given factor.
     */
    static byte computeScaledStyle(EdgeRealizer edge, GeneralPath path, Point2D start, Point2D end, double factor) {
        return createSmoothPath(edge, path, start, end, factor);
    }

    private static byte build(EdgeRealizer edge, GeneralPath path, Point2D start, Point2D end, double cut) {
        path.reset();
        path.moveTo((float) start.getX(), (float) start.getY());
        double px = start.getX();
        double py = start.getY();
        // With no bends the loop is skipped and only the straight line to the end is drawn.
        for (int i = 0; i < edge.bendCount(); i++) {
            Bend bend = edge.getBend(i);
            // After the last bend the next point is the end, so the last corner curves toward it.
            Bend next = i + 1 < edge.bendCount() ? edge.getBend(i + 1) : null;
            double nx = next != null ? next.getX() : end.getX();
            double ny = next != null ? next.getY() : end.getY();
            double bx = bend.getX();
            double by = bend.getY();
            if (cut == 0) {
                path.lineTo((float) bx, (float) by);
            } else {
                // e.g. previous (0, 0), bend (10, 0), next (10, 10), cut 0.25: line to (7.5, 0),
                // then a curve controlled by the bend to (10, 2.5).
                path.lineTo((float) (bx + (px - bx) * cut), (float) (by + (py - by) * cut));
                path.quadTo((float) bx, (float) by, (float) (bx + (nx - bx) * cut), (float) (by + (ny - by) * cut));
            }
            // The previous point is the bend itself, not the curve's end, so each cut is measured
            // along the whole segment.
            px = bx;
            py = by;
        }
        path.lineTo((float) end.getX(), (float) end.getY());
        return BUILT;
    }
}
