package app.render.box;

import graph.paint.hierarchy.GraphTree;

/**
 * Opens and closes boxes: an expanded box shows its content, a collapsed one is folded.
 */
class BoxOwner
{
  void setExpanded(BoxElement box, boolean expanded)
  {
    GraphTree tree = GraphTree.forGraph(box.getNode().getGraph());
    // A folder node is collapsed, so it only needs changing when its folder state equals the
    // wanted expansion.
    if (tree.isFolderNode(box.getNode()) == expanded) {
      if (expanded)
        tree.unfold(box.getNode());
      else
        tree.fold(box.getNode());
    }
  }
}
