/*
 * Exposes a graph hierarchy as a Swing tree: the root is the root graph, and the children of a
 * graph or folder node are the nodes it holds. Child lists are kept in a map keyed by parent and
 * filled at construction by a depth-first walk that descends only into folder nodes' inner graphs.
 * Each node's parent is looked up once and cached until the node is removed. With a comparator
 * set, every list is kept sorted and new nodes are placed by binary search. Selected nodes can be
 * gathered and reselected in one batch, and dispose must be called to detach the model from the
 * tree.
 */
package graph.paint.hierarchy;

import graph.base.Graph;
import graph.base.Node;
import graph.base.NodeContainer;
import graph.base.NodeCursor;
import graph.paint.Graph2DView;
import graph.util.Sorting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Tree model that mirrors the node hierarchy of a <code>GraphTree</code>.
 */
public class HierarchyTreeModel implements TreeModel {

  /**
   * Registered on the tree in the constructor and removed again in dispose.
   */
  HierarchyHandler treeListener;
  ArrayList listeners;
  /**
   * Maps a node to its parent, the folder node or the root graph, filled on first lookup.
   */
  Map cachedParents;
  /**
   * Maps a parent to its ArrayList of children; a missing list is created empty on demand, so
   * unknown parents simply have no children.
   */
  Map childLists;
  /**
   * Nodes that were selected in their view, waiting to be selected again by flushSelection.
   */
  Set pendingSelection;
  GraphTree manager;
  Comparator comparator;
  /**
   * Set while flushSelection runs, so a nested call made during selection returns at once.
   */
  boolean selecting;
  private static final byte ACTION_INSERT = (byte) 0;
  private static final byte ACTION_REMOVE = (byte) 1;
  private static final byte ACTION_CHANGE = (byte) 2;
  private static final byte ACTION_SELECT = (byte) 3;

  public HierarchyTreeModel(GraphTree manager) {
    this.manager = manager;
    this.treeListener = new HierarchyHandler(this, null);
    this.listeners = new ArrayList();
    this.childLists = new HashMap();
    this.cachedParents = new HashMap();
    this.pendingSelection = new HashSet();
    // The listener is registered before the lists are filled.
    this.manager.addListener(this.treeListener);
    // Builds child lists recursively, but only down through folder nodes.
    this.addChildrenOf(manager.getRootGraph());
  }

  /**
   * After this every field except the comparator and the flag is null, so most later calls throw
   * NullPointerException; only removeTreeModelListener checks for it.
   */
  public void dispose() {
    this.listeners = null;
    this.childLists = null;
    this.cachedParents = null;
    this.pendingSelection = null;
    this.manager.removeListener(this.treeListener);
    this.manager = null;
    this.treeListener = null;
  }

  /**
   * Each node is filed under its cached parent before its inner graph is visited, so children of a
   * folder come after the folder itself.
   */
  private void addChildrenOf(Graph graph) {
    NodeCursor nc = graph.nodes();
    while(nc.isValid()) {
      Node node = nc.current();
      this.insertChild(node);
      if(this.manager.isFolderNode(node)) {
        this.addChildrenOf(this.manager.getGraph(node));
      }

      nc.next();
    }

  }

  /**
   * Re-sorts every existing list from the root down; a null comparator leaves the lists in their
   * current order.
   */
  public void setComparator(Comparator c) {
    this.comparator = c;
    this.sortChildren(this.getRoot());
  }

  private void sortChildren(Object value) {
    if(this.hasComparator()) {
      ArrayList childs = this.getChildList(value);
      Sorting.sort(childs, this.comparator);
      Iterator i = childs.iterator();
      while(i.hasNext()) {
        this.sortChildren(i.next());
      }
    }
  }

  public Comparator getComparator() {
    return this.comparator;
  }

  private boolean hasComparator() {
    return this.comparator != null;
  }

  /**
   * Nodes with no parent are filed under the root graph; the result is cached until the child is
   * removed.
   */
  private Object getCachedParent(Object node) {
    // A parent is never null once cached, since nodes with no parent fall back to the root graph.
    Object parent = this.cachedParents.get(node);
    if(parent == null) {
      Node n = (Node)node;
      parent = this.manager.parentOf(n);
      if(parent == null) {
        parent = this.manager.getRootGraph();
      }

      this.cachedParents.put(n, parent);
    }

    return parent;
  }

  public void addTreeModelListener(TreeModelListener l) {
    this.listeners.add(l);
  }

  public void removeTreeModelListener(TreeModelListener l) {
    if(this.listeners != null) {
      this.listeners.remove(l);
    }

  }

  /**
   * An index outside the list throws IndexOutOfBoundsException.
   */
  public Object getChild(Object parent, int index) {
    return this.getChildList(parent).get(index);
  }

  public int getChildCount(Object parent) {
    return this.getChildList(parent).size();
  }

  /**
   * Returns -1 when the object is not a child of that parent.
   */
  public int getIndexOfChild(Object parent, Object child) {
    ArrayList childList = this.getChildList(parent);
    return childList.indexOf(child);
  }

  public Object getRoot() {
    return this.manager.getRootGraph();
  }

  /**
   * Nodes without an owner are leaves, group nodes never are, and other nodes are leaves unless
   * folders.
   */
  public boolean isLeaf(Object node) {
    if(node instanceof Node) {
      Node n = (Node)node;
      if(n.getOwner() == null) {
        return true;
      } else if(this.manager.isGroupNode(n)) {
        return false;
      } else {
        return !this.manager.isFolderNode(n);
      }
    } else {
      // Objects that are not nodes, such as the root graph, are never leaves.
      return false;
    }
  }

  /**
   * Renames a node in its view: realizers are backed up first, then the text is set and the view's
   * targets updated, and each enclosing view up the hierarchy is updated too.
   */
  public void valueForPathChanged(TreePath path, Object newValue) {
    Object last = path.getLastPathComponent();
    if(last instanceof Node) {
      Node n = (Node)last;
      if(n.getOwner() instanceof Graph2DView) {
        Graph2DView view = (Graph2DView)n.getOwner();
        view.backupRealizers(new NodeContainer(n).nodes());
        view.setNodeText(n, newValue.toString());
        view.updateTargets();
        GraphTree m = GraphTree.forGraph(view);
        if(m != null) {
          // Walks outward through the nodes that stand for each view and stops when getNodeFor
          // returns null.
          for(Node tn = m.getNodeFor(view); tn != null; tn = m.getNodeFor(tn.getOwner())) {
            ((Graph2DView)tn.getOwner()).updateTargets();
          }
        }
      }
    }

  }

  private int getIndexInGroup(Object child) {
    ArrayList childList = this.getChildList(this.getCachedParent(child));
    return childList.indexOf(child);
  }

  private int insertChild(Object node) {
    ArrayList childs = this.getChildList(this.getCachedParent(node));
    int index;
    if(this.hasComparator()) {
      // Binary search needs the list sorted by this same comparator, which sortChildren keeps
      // true; a result of -3 means insertion point 2.
      index = Collections.binarySearch(childs, node, this.comparator);
      if(index < 0) {
        index = -index - 1;
      }

      childs.add(index, node);
      return index;
    } else {
      childs.add(node);
      return childs.size() - 1;
    }
  }

  /**
   * Returns -1 and keeps the cached parent when the node is not listed; on success the cache entry
   * is dropped so a later lookup asks the tree again.
   */
  private int removeChild(Object node) {
    List childs = this.getChildList(this.getCachedParent(node));
    int index = childs.indexOf(node);
    if(index >= 0) {
      childs.remove(index);
      this.cachedParents.remove(node);
    }

    return index;
  }

  private ArrayList getChildList(Object node) {
    ArrayList childs = (ArrayList)this.childLists.get(node);
    if(childs == null) {
      childs = new ArrayList();
      this.childLists.put(node, childs);
    }

    return childs;
  }

  /**
   * Records the node only if its owning view currently has it selected; the owner must be a
   * Graph2DView.
   */
  void addPendingSelection(Node node) {
    Graph2DView view = (Graph2DView)node.getOwner();
    if(view != null && view.isNodeSelected(node)) {
      this.pendingSelection.add(node);
    }

  }

  /**
   * Clears the set only after every node is reselected, and the finally block resets the flag even
   * if selection throws.
   */
  void flushSelection() {
    if(!this.selecting) {
      this.selecting = true;

      try {
        Iterator it = this.pendingSelection.iterator();

        while(it.hasNext()) {
          Node node = (Node)it.next();
          Graph2DView view = (Graph2DView)node.getOwner();
          if(view != null) {
            view.setSelected(node, true);
          }
        }

        this.pendingSelection.clear();
      } finally {
        this.selecting = false;
      }

    }
  }

  /**
   * Sorts by each object's toString form.
   */
  public static Comparator textComparator() {
    return new TextComparator();
  }

  public static Comparator nodeOrderComparator() {
    return new NodeOrderComparator();
  }

  public static Comparator groupFirstComparator(GraphTree manager) {
    return new GroupFirstComparator(manager);
  }

  /**
   * These static helpers let other classes in the package reach the private insert, remove,
   * comparator and index steps.
   */
  static int insertHelper(HierarchyTreeModel model, Object node) {
    return model.insertChild(node);
  }

  static int removeHelper(HierarchyTreeModel model, Object node) {
    return model.removeChild(node);
  }

  static boolean hasComparatorHelper(HierarchyTreeModel model) {
    return model.hasComparator();
  }

  static int indexHelper(HierarchyTreeModel model, Object node) {
    return model.getIndexInGroup(node);
  }
}
