package graph.paint.hierarchy;

import graph.base.Graph;
import graph.paint.EdgeRealizer;
import graph.paint.Graph2DView;

/**
 * Assigns the owner of a selection handler to each visited graph and,
 * for views, uses it as edge realizer prototype.
 */
class SelectionVisitor implements NodeCallback
{
  private final TreeSelectionHandler owner;

  SelectionVisitor(final TreeSelectionHandler owner)
  {
    this.owner = owner;
  }


  public void visit(final Graph graph)
  {
    // The same owner object serves as graph owner and, for views, as edge realizer prototype, so
    // it must be an EdgeRealizer there or the cast fails.
    graph.setOwner(TreeSelectionHandler.getOwner(owner));
    if (graph instanceof Graph2DView) {
      ((Graph2DView) graph)
          .setEdgeRealizerPrototype(
                  (EdgeRealizer) TreeSelectionHandler.getOwner(owner));
    }
  }
}
