/*
 * Turns each change of a GraphTree into Swing tree model events for the listeners of a
 * HierarchyTreeModel. For each change, it calls the model's static helpers to get the child's
 * index, builds the path from the model root down to the parent, and passes the event to one
 * listener method. The kind numbers 0 to 3 choose that method: nodes inserted, nodes removed,
 * nodes changed, or structure changed.
 */
package graph.paint.hierarchy;

import graph.base.Node;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

/**
 * Turns the changes of a <code>GraphTree</code> into the tree model events of a
 * {@link HierarchyTreeModel}.
 */
class HierarchyHandler implements HierarchyChangeListener {
  private final HierarchyTreeModel model;

  HierarchyHandler(HierarchyTreeModel model, AccessMarker marker) {
    this.model = model;
  }

  public void hierarchyChanged(HierarchyChangeEvent event) {
    Object node = event.getSubject();
    switch (event.getType()) {
      case HierarchyChangeEvent.NODE_INSERTED:
        insert(node);
        break;
      case HierarchyChangeEvent.NODE_REMOVED:
        remove(node, event.getValue());
        // The removed node's cached child list is dropped, and each child is inserted again under
        // its new parent. GraphTree's remove moves the children up to the removed node's parent,
        // so one structure event on that parent's path covers them all.
        List children = (List) model.childLists.remove(node);
        if (children != null) {
          for (int i = 0; i < children.size(); i++) {
            model.cachedParents.remove(children.get(i));
            HierarchyTreeModel.insertHelper(model, children.get(i));
          }
          Object[] path = pathTo(event.getValue());
          fire(3, path, new TreeModelEvent(model, path));
        }
        break;
      case HierarchyChangeEvent.PARENT_CHANGED:
        // The node is queued as a pending selection before it leaves and re-enters the model, and
        // flushSelection runs only after both events have been fired.
        model.addPendingSelection((Node) node);
        remove(node, event.getValue());
        insert(node);
        model.flushSelection();
        break;
      case HierarchyChangeEvent.GROUP_STATE_CHANGED:
      case HierarchyChangeEvent.LABEL_CHANGED:
        // A group-state or label change fires a changed event for the node under its current
        // parent, with its index taken from indexHelper.
        Object parent = model.manager.parentOf((Node) node);
        fire(2, pathTo(parent), new Object[] {node});
        break;
    }
  }

  private void insert(Object node) {
    int index = HierarchyTreeModel.insertHelper(model, node);
    fire(0, pathTo(model.manager.parentOf((Node) node)), index, node);
  }

  private void remove(Object node, Object parent) {
    int index = HierarchyTreeModel.removeHelper(model, node);
    // No removal event is fired when removeHelper gives a negative index.
    if (index >= 0) {
      fire(1, pathTo(parent), index, node);
    }
  }

  /**
   * The tree path from the root graph down to the given node; null stands for the root graph.
   */
  private Object[] pathTo(Object node) {
    List path = new ArrayList();
    // Builds the path by prepending each ancestor. Example: node n in group g at the top level
    // gives [root, g, n], and null gives [root].
    for (Node n = (Node) node; n != null; n = model.manager.parentOf(n)) {
      path.add(0, n);
    }
    path.add(0, model.getRoot());
    return path.toArray();
  }

  private void fire(int kind, Object[] path, int index, Object child) {
    fire(kind, path, new TreeModelEvent(model, path, new int[] {index}, new Object[] {child}));
  }

  private void fire(int kind, Object[] path, Object[] children) {
    int[] indices = new int[children.length];
    for (int i = 0; i < indices.length; i++) {
      indices[i] = HierarchyTreeModel.indexHelper(model, children[i]);
    }
    fire(kind, path, new TreeModelEvent(model, path, indices, children));
  }

  private void fire(int kind, Object[] path, TreeModelEvent event) {
    // Works on a snapshot of the listeners, so a listener that adds or removes listeners does not
    // disturb this loop.
    Object[] all = model.listeners.toArray();
    for (int i = 0; i < all.length; i++) {
      TreeModelListener l = (TreeModelListener) all[i];
      if (kind == 0) {
        l.treeNodesInserted(event);
      } else if (kind == 1) {
        l.treeNodesRemoved(event);
      } else if (kind == 2) {
        l.treeNodesChanged(event);
      } else {
        l.treeStructureChanged(event);
      }
    }
  }
}
