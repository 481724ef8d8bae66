// Stands in for the host IDE's API: the group hierarchy over a root graph. The children of an open
// group live in the group's own graph; a folder (a closed group) keeps its children in an inner graph.
package com.intellij.openapi.graph.view.hierarchy;

import com.intellij.openapi.graph.GraphManager;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.base.NodeCursor;
import com.intellij.openapi.graph.base.NodeList;
import com.intellij.openapi.graph.view.Graph2D;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HierarchyManager {
  private final Graph2D rootGraph;
  private final Map<Node, Node> parents = new LinkedHashMap<>();
  private final Set<Node> groupNodes = new HashSet<>();
  private final Map<Node, Graph2D> innerGraphs = new HashMap<>();

  public HierarchyManager(Graph2D rootGraph) {
    this.rootGraph = rootGraph;
  }

  public Graph2D getRootGraph() {
    return rootGraph;
  }

  public boolean isRootGraph(Graph2D graph) {
    return graph == rootGraph;
  }

  /** Creates an empty open group node in the graph. */
  public Node createGroupNode(Graph2D graph) {
    Node node = graph.createNode(GraphManager.getGraphManager().createGroupNodeRealizer());
    groupNodes.add(node);
    return node;
  }

  /** True for an open group; a folder is not a group node until it is opened. */
  public boolean isGroupNode(Node node) {
    return groupNodes.contains(node) && !isFolderNode(node);
  }

  public boolean isFolderNode(Node node) {
    return innerGraphs.containsKey(node);
  }

  public Node getParentNode(Node node) {
    return parents.get(node);
  }

  public NodeCursor getChildren(Node node) {
    return new NodeCursor(children(node));
  }

  /** Makes the nodes children of the group; they move into the graph that holds its children. */
  public void groupSubgraph(NodeList nodes, Node group) {
    Graph2D target = innerGraphs.getOrDefault(group, group.getGraph());
    for (Node node : nodes) {
      parents.put(node, group);
      move(node, target);
    }
  }

  /** Takes the nodes out of their groups into the groups' parents. */
  public void ungroupSubgraph(NodeList nodes) {
    for (Node node : nodes) {
      setParent(node, parents.get(parents.get(node)));
    }
  }

  /** Takes the nodes out of the folder whose inner graph holds them, into the folder's graph and parent. */
  public void unfoldSubgraph(Graph2D innerGraph, NodeList nodes) {
    for (Node node : nodes) {
      Node folder = parents.get(node);
      setParent(node, parents.get(folder));
      move(node, folder.getGraph());
    }
  }

  /** Turns an open group into a folder: its children, with their open descendants, move into a new inner graph. */
  public void closeGroup(Node group) {
    Graph2D innerGraph = new Graph2D();
    innerGraph.setHierarchyManager(this);
    for (Node child : children(group)) {
      move(child, innerGraph);
    }
    innerGraphs.put(group, innerGraph);
  }

  /** Turns a folder back into an open group: the nodes of its inner graph move to the folder's graph. */
  public void openFolder(Node folder) {
    Graph2D innerGraph = innerGraphs.remove(folder);
    for (Node node : innerGraph.getNodeArray()) {
      innerGraph.moveNode(node, folder.getGraph());
    }
  }

  /** Called by a graph before it removes the node: its children go to its parent, a folder's nodes to its graph. */
  public void nodeRemoved(Node node) {
    if (isFolderNode(node)) {
      openFolder(node);
    }
    Node parent = parents.remove(node);
    for (Node child : children(node)) {
      setParent(child, parent);
    }
    groupNodes.remove(node);
  }

  private List<Node> children(Node node) {
    List<Node> children = new ArrayList<>();
    parents.forEach((child, parent) -> {
      if (parent == node) {
        children.add(child);
      }
    });
    return children;
  }

  private void setParent(Node node, Node parent) {
    if (parent == null) {
      parents.remove(node);
    }
    else {
      parents.put(node, parent);
    }
  }

  /** Moves a node, and the descendants that share its graph, into the target graph. */
  private void move(Node node, Graph2D target) {
    Graph2D source = node.getGraph();
    if (source == target) {
      return;
    }
    for (Node child : children(node)) {
      if (child.getGraph() == source) {
        move(child, target);
      }
    }
    source.moveNode(node, target);
  }
}
