package graph.paint.hierarchy;

import graph.base.Node;
import graph.paint.Graph2DView;
import graph.paint.SelectionTarget;
import graph.paint.SelectionUpdater;

import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

/**
 * Selection model of a hierarchy tree; a {@link TreeSelectionSync} passes its changes on to the
 * nodes in their views, and it follows the node selection of the root graph's view.
 */
public class TreeSelectionHandler extends DefaultTreeSelectionModel {
  private TreeSelectionSync sync;
  private boolean ignoringEvents;
  Object owner;

  public TreeSelectionHandler(final GraphTree tree) {
    this.sync = new TreeSelectionSync(this, new AccessMarker());
    addTreeSelectionListener(sync);
    // Following the view's node selection needs a Graph2DView root; with any other root graph,
    // changes go only from the tree to the views.
    if (tree.getRootGraph() instanceof Graph2DView) {
      new SelectionUpdater((Graph2DView) tree.getRootGraph(), new SelectionTarget(1, false) {
        // Every commit replaces the whole tree selection with paths to the target's nodes, in the
        // order the target holds them.
        public void commit() {
          super.commit();
          TreePath[] paths = new TreePath[getNodes().size()];
          for (int i = 0; i < paths.length; i++) {
            paths[i] = pathTo(tree, (Node) getNodes().get(i));
          }
          setSelectionPaths(paths);
        }
      }, 100);
    }
  }

  /**
   * The tree path from the root graph down to the given node; null stands for the root graph.
   */
  private static TreePath pathTo(GraphTree tree, Node node) {
    // Recurses through parentOf until it yields null, so a node inside one group gives the path
    // [root graph, group, node].
    return node == null ? new TreePath(tree.getRootGraph()) : pathTo(tree, tree.parentOf(node)).pathByAddingChild(node);
  }

  /**
   * Stops passing the selection on to the views.
   */
  public void dispose() {
    // The listener is removed before the field is cleared, because removal needs the same instance
    // that was added.
    removeTreeSelectionListener(sync);
    sync = null;
  }

  static boolean isIgnoringEvents(TreeSelectionHandler selection) {
    return selection.ignoringEvents;
  }

  static Object getOwner(TreeSelectionHandler selection) {
    return selection.owner;
  }
}
