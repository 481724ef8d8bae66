package graph.paint;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/**
 * Computes the path of an edge through its bends and returns a byte code for it.
 */
public interface HitTester {

    byte route(EdgeRealizer edge, BendList bends, GeneralPath path, Point2D startPoint, Point2D endPoint);
}
