package graph.paint.hierarchy;

import graph.base.Edge;
import graph.base.Node;

/**
 * Callback that visits an edge together with two nodes.
 */
public interface EdgeCallback {

  /**
   * Visits an edge.
   */
  public void visit(Edge edge, boolean outgoing, Node unexpandedNode, Node expandedNode);
}
