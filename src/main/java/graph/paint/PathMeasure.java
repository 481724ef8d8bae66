package graph.paint;

import F.base.PathAnchor;
import graph.geom.PointD;

/**
 * Measures along the polyline path of an edge, from a distance taken when a label drag began.
 */
final class PathMeasure {
    private final Path path;
    private final double distance;

    PathMeasure(double[] points, double distance) {
        this.path = new Path(points);
        this.distance = distance;
    }

    double getDistance() {
        return distance;
    }

    Path getPath() {
        return path;
    }

    /**
     * The point of the path nearest to the given point; its distance along the path goes into
     * the anchor.
     */
    PointD pointAt(PathAnchor anchor, PointD point) {
        double[] p = path.points;
        double best = Double.POSITIVE_INFINITY;
        // With a single point the loop never runs: that point is returned and the anchor is left
        // unchanged.
        PointD nearest = new PointD(p[0], p[1]);
        double walked = 0;
        // Points are x, y pairs, so i steps by 2 and each pass covers the segment from pair i-2 to
        // pair i.
        for (int i = 2; i < p.length; i += 2) {
            double dx = p[i] - p[i - 2];
            double dy = p[i + 1] - p[i - 1];
            double len = Math.hypot(dx, dy);
            // Projection clamped to the segment's ends; e.g. segment (0,0)-(10,0) and point (4,3)
            // give t 0.4, nearest (4,0), distance 3.
            double t = len == 0 ? 0 : Math.max(0, Math.min(1, ((point.getX() - p[i - 2]) * dx + (point.getY() - p[i - 1]) * dy) / (len * len)));
            double x = p[i - 2] + t * dx;
            double y = p[i - 1] + t * dy;
            double d = Math.hypot(point.getX() - x, point.getY() - y);
            // Strictly less keeps the first segment on ties; the anchor is written only when a
            // nearer point is found.
            if (d < best) {
                best = d;
                nearest = new PointD(x, y);
                anchor.distance = walked + t * len;
            }
            walked += len;
        }
        return nearest;
    }

    /**
     * A polyline given as x, y pairs.
     */
    static final class Path {
        final double[] points;

        Path(double[] points) {
            this.points = points;
        }

        double getLength() {
            double length = 0;
            for (int i = 2; i < points.length; i += 2) {
                // e.g. points (0,0), (3,4), (3,10) give 5 + 6 = 11.
                length += Math.hypot(points[i] - points[i - 2], points[i + 1] - points[i - 1]);
            }
            return length;
        }
    }
}
