// Stands in for the host IDE's API: a node of a graph.
package com.intellij.openapi.graph.base;

import com.intellij.openapi.graph.view.Graph2D;

public interface Node {
  /** The graph that holds the node, or null once it is removed. */
  Graph2D getGraph();
}
