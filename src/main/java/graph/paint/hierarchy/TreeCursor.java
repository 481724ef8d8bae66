/*
 * Walks the children of one root node by moving along the root's edges, finding each child by
 * looking up the current edge's target key in the tree's node map. Sibling moves wrap around at
 * either end, while stepForward and stepBack can run off to null, which makes hasCurrent false.
 */
package graph.paint.hierarchy;

import graph.base.Edge;
import graph.base.Node;
import graph.model.NodeCursor2;

final class TreeCursor implements NodeCursor2
{
  Node root;
  Edge current;
  private final GraphTree treeUtil;

  TreeCursor(final GraphTree treeUtil, Node root)
  {
    this.treeUtil = treeUtil;
    this.root = root;
    // A root without edges starts with no current child, and getValue or getNode would then throw
    // a NullPointerException.
    this.current = root.firstEdge();
  }


  public Object getValue()
  {
    return GraphTree.getNodeMap(treeUtil).get(current.getTargetKey());
  }


  public boolean hasCurrent()
  {
    return this.current != null;
  }


  public void moveToFirstChild()
  {
    this.current = this.root.firstEdge();
  }


  public void moveToLastChild()
  {
    this.current = this.root.lastEdge();
  }


  public void stepBack()
  {
    this.current = this.current.previous();
  }


  public void stepForward()
  {
    this.current = this.current.next();
  }


  public int getChildCount()
  {
    return this.root.edgeCount();
  }


  public Node getNode()
  {
    return (Node) GraphTree.getNodeMap(this.treeUtil).get(this.current.getTargetKey());
  }


  public void moveToNextSibling()
  {
    this.current = this.current.next();
    if (this.current == null)
      this.current = this.root.firstEdge();
  }


  public void moveToPrevious()
  {
    this.current = this.current.previous();
    if (this.current == null)
      this.current = this.root.lastEdge();
  }
}
