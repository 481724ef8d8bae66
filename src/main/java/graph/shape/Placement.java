package graph.shape;

import graph.geom.PointD;

/**
 * Where a label stands, in graph coordinates.
 */
public class Placement extends PointD {
    public Placement(double x, double y) {
        // The coordinates go to PointD unchanged, with no check or conversion.
        super(x, y);
    }
}
