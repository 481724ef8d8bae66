package graph.paint;

import graph.geom.PointD;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;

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
        // The stored coordinates are offsets from the node's centre. For example, centre (100, 50)
        // with offset (-10, 5) gives the end (90, 55).
        return node.getCenterX() + getX();
    }

    /**
     * The y coordinate of the end at the given node realizer.
     */
    public double getY(Element node) {
        return node.getCenterY() + getY();
    }

    /**
     * Puts where the line from the inner point to the outer point leaves the node realizer's
     * outline into the given point; false, leaving the point, when the line does not leave it.
     */
    public boolean findIntersection(Element node, double innerX, double innerY, double outerX, double outerY, Point2D result) {
        // The node's own outline decides the result; this end's offset plays no part.
        return node.findIntersection(innerX, innerY, outerX, outerY, result);
    }

    /**
     * Paints the end at the node realizer; a plain end point paints nothing.
     */
    public void paint(Graphics2D g, Element node) {
    }
}
