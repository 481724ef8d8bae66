package app.render.box;

import graph.paint.Element;
import graph.paint.hierarchy.GraphTree;
import graph.paint.hierarchy.NodeBounds;

/**
 * A node realizer whose insets come from the node bounds it is given.
 */
class BoxElement extends Element
{
  static boolean fallThrough;

  private final NodeBounds realizer;

  BoxElement(NodeBounds realizer)
  {
    this.realizer = realizer;
  }

  NodeBounds getRealizer()
  {
    return realizer;
  }

  /**
   * Whether the node holds no other node in its hierarchy.
   */
  boolean isLeafNode()
  {
    GraphTree tree = GraphTree.forGraph(getNode().getGraph());
    // A graph without a hierarchy tree makes every node a leaf; a folder node is never a leaf,
    // even with no children.
    return tree == null || !tree.isFolderNode(getNode()) && tree.getChildren(getNode()).size() == 0;
  }
}
