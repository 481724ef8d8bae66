package graph.io.gml;

import graph.base.Node;
import graph.base.NodeContainer;
import graph.paint.Graph2DView;
import graph.paint.hierarchy.GraphTree;

import java.util.Iterator;
import java.util.Map;

/**
 * Writer of the "node" sections of a graph section. A node section may hold a "graph" section:
 * the nodes read there become the children of the node, which becomes a group node.
 */
public class NodeListWriter extends NodeWriter {
  private WriterFactory factory;
  private GraphWriter inner;
  private NodeContainer children = new NodeContainer();

  public NodeListWriter(Graph2DView view, Map nodeMap, GraphWriter parent, WriterFactory factory) {
    super(view, nodeMap);
    this.factory = factory;
  }

  public void reset() {
    super.reset();
    // Children are collected anew for each node section.
    children = new NodeContainer();
  }

  public void startElement(String name) {
    // The inner writer is made once, on the first graph section directly in a node, and reused;
    // being registered, it is reset with its ids at each start.
    if (inner == null && !isOpen() && "graph".equals(name)) {
      inner = (GraphWriter) factory.createGraphWriter(graph, this);
      register("graph", inner);
    }
    super.startElement(name);
  }

  public void registered(BaseWriter child) {
    if (child != inner) {
      super.registered(child);
      return;
    }
    GraphTree tree = GraphTree.forGraph(graph);
    for (Iterator i = inner.nodeMap.values().iterator(); i.hasNext();) {
      Node node = (Node) i.next();
      // Nodes already under a nested group stay there; only the top level of the inner graph
      // becomes children.
      if (tree == null || tree.parentOf(node) == null) {
        children.add(node);
      }
    }
    // Copied up so edges outside the nested graph can reach its nodes.
    nodeMap.putAll(inner.nodeMap);
  }

  protected void end() {
    // The node must exist before its children are placed under it.
    writeNode();
    if (children.size() > 0) {
      GraphTree tree = GraphTree.forGraph(graph);
      if (tree == null) {
        tree = new GraphTree(graph);
      }
      tree.setParent(children, (Node) getNode());
    }
  }
}
