package graph.paint.hierarchy;

import graph.paint.Element;
import graph.paint.GraphView;
import graph.paint.HitResult;
import graph.paint.HitSettings;

/**
 * Tests whether a point hits a part of a node that its painter draws.
 */
public interface HitTester {

  /**
   * The hit at x, y, or null when the point misses.
   */
  HitResult hitTest(Element element, GraphView view, double x, double y, HitSettings settings);
}
