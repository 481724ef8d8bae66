package graph.paint.hierarchy;

import graph.base.Node;
import graph.util.Mapper;

/**
 * Map view of the node parents of a <code>GraphTree</code>.
 */
class NodeValueMap extends Mapper {
  private final GraphTree tree;

  NodeValueMap(GraphTree manager) {
    tree = manager;
  }

  /**
   * Keys must be Node or a ClassCastException is thrown.
   */
  public Object get(Object key) {
    return tree.parentOf((Node) key);
  }
}
