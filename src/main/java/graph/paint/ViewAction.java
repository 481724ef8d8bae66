package graph.paint;

import graph.base.EdgeSet;

import java.awt.event.ActionEvent;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;

/**
 * Action that works on a {@link GraphView} and hands its state handling
 * to an {@link ActionHelper}.
 */
public class ViewAction extends AbstractAction
{
  private GraphView context;
  private ActionHelper helper;

  /**
   * Creates a new instance of ViewAction. The default
   * {@link GraphView} for <code>this</code>
   * instance is the specified
   * <code>context</code>.
   */
  public ViewAction(GraphView cxt)
  {
    // This view is passed to contextOf as the default.
    this.context = cxt;
    helper = new ActionHelper(this);
  }

  public void actionPerformed(ActionEvent e)
  {
    // With a null context the event does nothing.
    GraphView cxt = contextOf(e);
    if (cxt != null)
    {
      performAction(cxt);

      // updateTargets also runs inside performAction, so on this path it runs twice.
      Graph2DView view = cxt.getGraph();
      view.updateTargets();
    }
  }

  /**
   * Performs the work of this action on the specified GraphView.
   *
   * @param cxt the GraphView this action should work on.
   */
  public void performAction(GraphView cxt)
  {
    Graph2DView view = cxt.getGraph();

    // firePostEvent sits in finally, so the change batch closes even when the helper throws.
    view.firePreEvent();
    try
    {
      helper.perform(view);
    }
    finally
    {
      view.firePostEvent();
    }

    // State and view update only after the batch has closed.
    cxt.updateState();
    view.updateTargets();
  }

  /**
   * Restores the state of the specified view from the given nodes and edges.
   */
  protected void restoreState(Graph2DView view, graph.base.NodeContainer nodes,
                              EdgeSet edges, Map edgeToPathMap, Map clonedPathMap)
  {
    helper.restoreState(view, nodes, edges, edgeToPathMap, clonedPathMap);
  }

  /**
   * Returns the captured nodes of the view.
   *
   * @see #restoreState
   */
  protected graph.base.NodeContainer captureSelection(Graph2DView view)
  {
    return helper.captureSelection(view);
  }

  /**
   * Returns the captured edges of the view.
   *
   * @see #restoreState
   */
  protected EdgeSet captureEdges(Graph2DView view)
  {
    return helper.captureEdges(view);
  }

  /**
   * Restores the graph of the specified view from the given nodes and edges.
   */
  protected void restoreGraph(Graph2DView view, graph.base.NodeContainer nodes,
                              EdgeSet edges, Map edgeToPathMap, Map clonedPathMap)
  {
    helper.restoreGraph(view, nodes, edges, edgeToPathMap, clonedPathMap);
  }

  /**
   * Applies the given nodes and edges as selection of the specified view.
   */
  protected void applySelection(Graph2DView view, graph.base.NodeContainer nodes,
                                EdgeSet edges, Map edgeToPathMap, Map clonedPathMap)
  {

    // The path maps are not passed on.
    helper.applySelection(view, nodes, edges);
  }

  /**
   * Restores the given lists for the specified view.
   */
  protected void restoreLists(Graph2DView view, List savedLabel,
                              List originalLabel,
                              Map edgeToPathMap, Map clonedPathMap)
  {
    helper.restoreLists(view, savedLabel, originalLabel, edgeToPathMap, clonedPathMap);
  }

  /**
   * Returns a list of the captured node state of the view.
   */
  protected List captureNodes(Graph2DView view)
  {
    return helper.captureNodes(view);
  }

  /**
   * Returns a list of the captured labels of the view.
   */
  protected List captureLabels(Graph2DView view)
  {
    return helper.captureLabels(view);
  }

  /**
   * Restores the given node lists.
   */
  protected void restoreNodes(Graph2DView view,
                              List savedLabels, List labels,
                              Map edgeToPathMap, Map clonedPathMap)
  {
    // The view and the path maps are not passed on.
    helper.restoreNodes(savedLabels, labels);
  }

  /**
   * Restores the given edge lists for the specified view.
   */
  protected void restoreEdges(Graph2DView view, List savedLabels,
                              List originalLabel,
                              Map edgeToPathMap, Map clonedPathMap)
  {
    // The path maps are not passed on.
    helper.restoreEdges(view, savedLabels, originalLabel);
  }

  protected GraphView contextOf(ActionEvent e)
  {
    return ActionSet.getContext(e, context);
  }
}
