// Stands in for the host IDE's API: the factory of graphs, node lists, realizers and label models.
package com.intellij.openapi.graph;

import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.base.NodeList;
import com.intellij.openapi.graph.layout.DiscreteNodeLabelModel;
import com.intellij.openapi.graph.view.Graph2D;
import com.intellij.openapi.graph.view.YInsets;
import com.intellij.openapi.graph.view.hierarchy.GroupNodeRealizer;
import com.intellij.openapi.graph.view.hierarchy.HierarchyManager;

import java.util.Arrays;

/**
 * Hands out one shared instance that makes graph parts; every graph it creates comes with a
 * hierarchy manager over that graph, and the other methods only construct values.
 */
public class GraphManager {
  private static final GraphManager INSTANCE = new GraphManager();

  public static GraphManager getGraphManager() {
    return INSTANCE;
  }

  public Graph2D createGraph2D() {
    Graph2D graph = new Graph2D();
    graph.setHierarchyManager(new HierarchyManager(graph));
    return graph;
  }

  public NodeList createNodeList(Node... nodes) {
    return new NodeList(Arrays.asList(nodes));
  }

  public GroupNodeRealizer createGroupNodeRealizer() {
    return new GroupNodeRealizer();
  }

  public YInsets createYInsets(double top, double left, double bottom, double right) {
    return new YInsets(top, left, bottom, right);
  }

  public DiscreteNodeLabelModel createDiscreteNodeLabelModel(int position) {
    return new DiscreteNodeLabelModel(position);
  }
}
