package graph.paint;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/**
 * Returns a byte code for how a path relates to its source and target.
 */
public interface HitTester {

    byte hitTest(PathSource source, PathTarget target, GeneralPath path, Point2D startPoint, Point2D endPoint);
}
