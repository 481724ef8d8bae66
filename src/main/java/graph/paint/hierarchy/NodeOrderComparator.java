package graph.paint.hierarchy;

import graph.base.Node;
import graph.paint.Graph2DView;

import java.util.Comparator;

/**
 * A comparator that sorts nodes by the text their owning views hold for them.
 */
class NodeOrderComparator implements Comparator {
  /**
   * Both nodes must be owned by a Graph2DView; their node texts are compared by natural string
   * order.
   */
  public int compare(Object lhs, Object rhs) {
    Node n1 = (Node) lhs;
    Node n2 = (Node) rhs;
    Graph2DView v1 = ((Graph2DView)n1.getOwner());
    Graph2DView v2 = ((Graph2DView)n2.getOwner());

    return v1.getNodeText(n1).compareTo(v2.getNodeText(n2));
  }
}
