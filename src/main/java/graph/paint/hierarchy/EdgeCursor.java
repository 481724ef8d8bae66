package graph.paint.hierarchy;

import graph.base.Edge;
import graph.base.Node;

/**
 * Iterates over edges, following the first edge of a source node as long
 * as that node is not a folder.
 */
final class EdgeCursor extends NodeIterator {
  private final GraphTree tree;

  /**
   * Positions the cursor on its first edge as soon as it is built.
   */
  EdgeCursor(GraphTree manager, Node node) {
    super(manager, node);
    tree = manager;
    current = findEdge(node);
  }

  /**
   * Follows first edges back through sources that are not folders; returns null when the root has
   * no edges.
   */
  Edge findEdge(Node rootNode) {
    Node node = (Node) GraphTree.getNodeMap(tree).get(rootNode);

    if (rootNode.getDegree() > 0) {
      Edge e = rootNode.getFirstEdge();
      Node s = e.getSource();
      Node n = (Node) GraphTree.getNodeMap(tree).get(s);

      while (s.getDegree() > 0 && (n == null || !tree.isFolderNode(n))) {
        e = s.getFirstEdge();
        s = e.getSource();
        n = (Node) GraphTree.getNodeMap(tree).get(s);
      }

      return e;
    }
    return null;
  }

  Edge nextEdge(Edge e) {
    return e.getNextEdge();
  }

  /**
   * Once current runs out, one more step from the saved edge is taken before the cursor ends at
   * root.
   */
  void advance() {
    if (current == null) {
      if (edge == root) {
        element = null;
        valid = false;
        return;
      }
      current = edge;
      Node node = current.getSource();
      element = (Node) GraphTree.getNodeMap(tree).get(node);
      valid = true;
      edge = current.getEnd().getEdge();
      current = nextEdge(current);
      return;
    }
    Node node = current.getSource();
    if (node.getDegree() > 0 && !tree.isFolderNode((Node) GraphTree.getNodeMap(tree).get(node))) {
      current = findEdge(node);
    }
    Node source = current.getSource();
    element = (Node) GraphTree.getNodeMap(tree).get(source);
    valid = true;
    edge = current.getEnd().getEdge();
    current = nextEdge(current);
  }
}
