package graph.paint.hierarchy;

import javax.swing.tree.DefaultTreeSelectionModel;

/**
 * Selection model of a hierarchy tree; a {@link TreeSelectionSync} passes its changes on to the
 * nodes in their views.
 */
public class TreeSelectionHandler extends DefaultTreeSelectionModel {
  private TreeSelectionSync sync;
  private boolean ignoringEvents;
  Object owner;

  public TreeSelectionHandler(GraphTree tree) {
    this.sync = new TreeSelectionSync(this, new AccessMarker());
    addTreeSelectionListener(sync);
  }

  /**
   * Stops passing the selection on to the views.
   */
  public void dispose() {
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
