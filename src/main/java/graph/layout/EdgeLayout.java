package graph.layout;

import graph.geom.PointD;

/**
 * The end points of an edge, relative to the centres of its end nodes.
 */
public interface EdgeLayout {
    /**
     * An offset of (0,0) puts this end on the centre of its node.
     */
    PointD getSource();

    PointD getTarget();

    void setSource(PointD point);

    void setTarget(PointD point);

    void clearBends();

    /**
     * Appends a bend at the given point.
     */
    void addPoint(double x, double y);
}
