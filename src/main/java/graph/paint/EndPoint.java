package graph.paint;

import graph.geom.PointD;

/**
 * Where an edge ends, relative to the centre of its end node.
 */
public class EndPoint extends PointD {
    public EndPoint(double x, double y) {
        super(x, y);
    }

    /**
     * The x coordinate of the end at the given node realizer.
     */
    public double getX(Element node) {
        return node.getCenterX() + getX();
    }

    /**
     * The y coordinate of the end at the given node realizer.
     */
    public double getY(Element node) {
        return node.getCenterY() + getY();
    }
}
