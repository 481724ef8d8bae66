package graph.paint;

import graph.geom.PointD;

/**
 * Where an edge ends, relative to the centre of its end node.
 */
public class EndPoint extends PointD {
    public EndPoint(double x, double y) {
        super(x, y);
    }
}
