/*
 * Applies tree selection changes to the graph views that own the nodes. For each added path whose
 * node is not yet selected, edge selection in that view is cleared unless the handler is ignoring
 * events, then the node is selected; for removed paths the node is deselected. Every view that
 * changed is updated once after all paths have been handled.
 */
package graph.paint.hierarchy;

import graph.base.Cursor;
import graph.base.Node;
import graph.paint.Graph2DView;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/**
 * Synchronizes selection from tree to view.
 */
class TreeSelectionSync implements TreeSelectionListener {
  private final TreeSelectionHandler selection;

  private TreeSelectionSync(TreeSelectionHandler selection) {
    this.selection = selection;
  }

  /**
   * Paths that do not end in a node, or whose node has no owning view, are skipped.
   */
  public void valueChanged(TreeSelectionEvent ev) {
    final TreePath[] paths = ev.getPaths();
    final Set modified = new HashSet();

    bigLoop:
      for (int i = 0; i < paths.length; i++) {
        final TreePath path = paths[i];
        final Object last = path.getLastPathComponent();

        if (last instanceof Node) {
          final Node node = (Node) last;
          final Graph2DView view = (Graph2DView) node.getOwner();

          if (view != null) {
            if (ev.isAddedPath(path)) {
              if (view.isNodeSelected(node)) {
                continue bigLoop;
              }

              // Clearing selected edges makes the node selection from the tree replace any edge
              // selection in that view.
              if (!TreeSelectionHandler.isIgnoringEvents(selection)) {
                final Cursor cursor = view.getSelectedEdges();

                while (cursor.valid()) {
                  view.setSelected(cursor.current(), false);
                  cursor.next();
                }
              }

              view.setSelected(node, true);
              modified.add(view);
              continue bigLoop;
            }

            if (view.isNodeSelected(node)) {
              view.setSelected(node, false);
              modified.add(view);
            }
          }
        }
      }

    // The set holds each changed view once, so updateTargets runs once per view however many nodes
    // changed in it.
    if (modified.size() > 0) {
      final Iterator it = modified.iterator();

      for (;;) {
        if (!it.hasNext()) {
          break;
        }
        ((Graph2DView) it.next()).updateTargets();
      }
    }
  }

  TreeSelectionSync(TreeSelectionHandler selection, AccessMarker marker) {
    this(selection);
  }
}
