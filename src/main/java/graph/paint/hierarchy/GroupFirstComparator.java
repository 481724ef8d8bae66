package graph.paint.hierarchy;

import graph.base.Node;

import java.util.Comparator;

/**
 * A comparator that puts group and folder nodes before the other nodes.
 */
class GroupFirstComparator implements Comparator {
  private final GraphTree tree;

  GroupFirstComparator(GraphTree tree) {
    this.tree = tree;
  }

  public int compare(Object lhs, Object rhs) {
    // Ranks are 0 or 1, so the difference cannot overflow; equal ranks compare equal.
    return rank((Node) lhs) - rank((Node) rhs);
  }

  private int rank(Node node) {
    return tree.isGroupNode(node) || tree.isFolderNode(node) ? 0 : 1;
  }
}
