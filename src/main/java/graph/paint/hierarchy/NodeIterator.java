package graph.paint.hierarchy;

import graph.base.Edge;
import graph.base.Node;

/**
 * Base of the hierarchy's walks: the node it stands on and the edges it goes on from.
 */
abstract class NodeIterator {
  /**
   * This base class never sets or reads these fields.
   */
  Edge current;
  Edge edge;
  Edge root;
  Node element;
  boolean valid;

  NodeIterator(GraphTree tree, Node node) {
  }

  /**
   * Moves to the next node.
   */
  abstract void advance();
}
