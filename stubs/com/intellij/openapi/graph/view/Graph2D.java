// Stands in for the host IDE's API: a graph whose nodes each have a realizer.
package com.intellij.openapi.graph.view;

import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.view.hierarchy.HierarchyManager;

import java.util.LinkedHashMap;
import java.util.Map;

public class Graph2D {
  private final Map<Node, NodeRealizer> realizers = new LinkedHashMap<>();
  private HierarchyManager hierarchyManager;

  public Node createNode() {
    return createNode(new NodeRealizer());
  }

  public Node createNode(NodeRealizer realizer) {
    GraphNode node = new GraphNode();
    node.graph = this;
    realizers.put(node, realizer);
    return node;
  }

  public boolean contains(Node node) {
    return realizers.containsKey(node);
  }

  public Node[] getNodeArray() {
    return realizers.keySet().toArray(new Node[0]);
  }

  /** Removes the node; its hierarchy, if any, hands its children on first. */
  public void removeNode(Node node) {
    if (hierarchyManager != null) {
      hierarchyManager.nodeRemoved(node);
    }
    realizers.remove(node);
    ((GraphNode)node).graph = null;
  }

  /** Moves the node with its realizer into another graph. */
  public void moveNode(Node node, Graph2D target) {
    target.realizers.put(node, realizers.remove(node));
    ((GraphNode)node).graph = target;
  }

  public NodeRealizer getRealizer(Node node) {
    return realizers.get(node);
  }

  public void setRealizer(Node node, NodeRealizer realizer) {
    realizers.put(node, realizer);
  }

  public HierarchyManager getHierarchyManager() {
    return hierarchyManager;
  }

  public void setHierarchyManager(HierarchyManager hierarchyManager) {
    this.hierarchyManager = hierarchyManager;
  }

  private static final class GraphNode implements Node {
    private Graph2D graph;

    @Override
    public Graph2D getGraph() {
      return graph;
    }
  }
}
