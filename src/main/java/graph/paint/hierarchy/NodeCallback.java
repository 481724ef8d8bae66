package graph.paint.hierarchy;

import graph.base.Graph;

/**
 * Callback that visits graphs.
 */
interface NodeCallback {

  /**
   * Visits a graph.
   */
  public void visit(Graph graph);
}
