/*
 * Declares access to a source point and a target point.
 */
package graph.paint;

import graph.geom.Point;

public interface EdgeEndpoints {
    Point getSource();

    Point getTarget();
}
