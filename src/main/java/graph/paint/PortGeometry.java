/*
 * Two queries on a NodePort: whether it holds a point, and whether a segment meets it.
 */
package graph.paint;

import java.awt.geom.Point2D;

/**
 * Hit-tests a node's port.
 */
public interface PortGeometry {
    boolean containsPoint(NodePort port, double x, double y);

    boolean intersectsLine(NodePort port, double x1, double y1, double x2, double y2, Point2D result);
}
