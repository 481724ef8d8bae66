package graph.paint.hierarchy;

import F.base.GraphEvent;
import F.base.GraphListener;
import graph.base.Edge;
import graph.base.EdgeCursor;
import graph.base.Graph;
import graph.base.Node;
import graph.base.NodeContainer;
import graph.base.NodeCursor;
import graph.paint.Graph2DView;
import graph.paint.GraphEventListener;
import graph.paint.Key;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The node hierarchy over a root graph. A group node holds its children in its own graph; a folder
 * node holds them in an inner graph of its own. The hierarchy is kept
 * as a tree graph whose edges lead from each parent to its children; the tree's root stands for
 * the root graph. A node created in one of the hierarchy's graphs joins it at that graph's top
 * level.
 */
public class GraphTree implements GraphListener {
  /**
   * Shared by every hierarchy: maps the root graph and each folder's inner graph to its hierarchy.
   */
  private static final Map trees = new HashMap();

  private final Graph rootGraph;
  private final Graph tree = new Graph();
  /**
   * The tree's root has no entry in nodeMap, so the top level reads as a null parent.
   */
  private final Node treeRoot = tree.createNode();
  private final Map nodeMap = new HashMap();
  private final Map treeNodes = new HashMap();
  private final Set groups = new HashSet();
  private final Map innerGraphs = new HashMap();
  private final Map folders = new HashMap();
  private final Map foldedEdges = new HashMap();
  private final ArrayList listeners = new ArrayList();
  /**
   * Set while fold and unfold move nodes and edges, so those removals and insertions leave the
   * tree alone.
   */
  private boolean moving;

  /**
   * Builds the hierarchy of a graph; its nodes start at the top level.
   */
  public GraphTree(Graph graph) {
    rootGraph = graph;
    register(graph);
    for (NodeCursor c = graph.nodes(); c.ok(); c.next()) {
      add(c.node(), treeRoot);
    }
  }

  /**
   * The hierarchy that holds the given graph, or null.
   */
  public static GraphTree forGraph(Graph graph) {
    return (GraphTree) trees.get(graph);
  }

  /**
   * The map from the nodes of the tree graph to the nodes they stand for.
   */
  static Map getNodeMap(GraphTree tree) {
    return tree.nodeMap;
  }

  public Graph getRootGraph() {
    return rootGraph;
  }

  /**
   * The group or folder node that holds the node, or null at the top level of the root graph.
   */
  public Node parentOf(Node node) {
    Node tn = (Node) treeNodes.get(node);
    // The first edge is taken as the edge from the parent, made together with the tree node.
    return tn == null || tn.getDegree() == 0 ? null : (Node) nodeMap.get(tn.getFirstEdge().getSource());
  }

  /**
   * The children of a node, in the order they joined it; null gives the top level of the root
   * graph.
   */
  public NodeContainer getChildren(Node parent) {
    NodeContainer children = new NodeContainer();
    for (TreeCursor c = new TreeCursor(this, treeNode(parent)); c.hasCurrent(); c.stepForward()) {
      children.add(c.getNode());
    }
    return children;
  }

  /**
   * The number of ancestors of the node.
   */
  public int getNestingDepth(Node node) {
    int depth = 0;
    // A node at the top level of the root graph has depth 0.
    for (Node p = parentOf(node); p != null; p = parentOf(p)) {
      depth++;
    }
    return depth;
  }

  public boolean isGroupNode(Node node) {
    return groups.contains(node);
  }

  /**
   * Whether the node is a folder node, whose children live in its inner graph.
   */
  public boolean isFolderNode(Node node) {
    return innerGraphs.containsKey(node);
  }

  /**
   * The inner graph of a folder node, or null.
   */
  public Graph getGraph(Node folder) {
    return (Graph) innerGraphs.get(folder);
  }

  /**
   * The folder node whose inner graph is the given graph, or null.
   */
  public Node getNodeFor(Graph graph) {
    return (Node) folders.get(graph);
  }

  /**
   * Puts the nodes under a new parent, which becomes a group node unless it is a folder; a null
   * parent puts each node at the top level of its graph.
   */
  public void setParent(NodeContainer nodes, Node parent) {
    if (parent != null && !isFolderNode(parent)) {
      groups.add(parent);
    }
    for (Iterator i = nodes.iterator(); i.hasNext();) {
      Node node = (Node) i.next();
      // The old parent stays a group node even when it is left with no children.
      Node old = parentOf(node);
      Node tn = treeNode(node);
      // A null parent goes to the folder that owns the node's graph, or to the tree's root for the
      // root graph.
      tree.changeEdge(tn.getFirstEdge(), treeNode(parent != null ? parent : getNodeFor(node.getGraph())), tn);
      fire(HierarchyChangeEvent.PARENT_CHANGED, node, old);
    }
  }

  /**
   * Visits the descendants of a node, each before its children; null starts at the top level of
   * the root graph.
   */
  public void traverse(Node root, Visitor visitor) {
    for (Iterator i = getChildren(root).iterator(); i.hasNext();) {
      Node node = (Node) i.next();
      visitor.visit(node);
      traverse(node, visitor);
    }
  }

  /**
   * Turns a group node into a folder node: its descendants in its graph move into a new inner
   * graph with the edges between them, and the edges that cross the group's border are bent to
   * end at the folder.
   */
  public Graph fold(Node group) {
    fire(HierarchyChangeEvent.PRE_GROUP_STATE_CHANGE, group, null);
    Graph graph = group.getGraph();
    Graph inner = graph.createEmpty();
    // Keeps the walk's order, so each parent comes before its children.
    final Set content = new LinkedHashSet();
    traverse(group, new Visitor() {
      public void visit(Node node) {
        content.add(node);
      }
    });
    ArrayList edges = new ArrayList();
    ArrayList crossing = new ArrayList();
    for (EdgeCursor c = graph.edges(); c.ok(); c.next()) {
      Edge e = c.edge();
      boolean s = content.contains(e.source());
      boolean t = content.contains(e.target());
      if (s && t) {
        edges.add(e);
      } else if (s || t) {
        // The original ends are kept for unfold to restore.
        crossing.add(new Object[] {e, e.source(), e.target()});
        // Bent to the group while the content is still in this graph, so the edge stays in it.
        graph.changeEdge(e, s ? group : e.source(), t ? group : e.target());
      }
    }
    // Without the flag, a removed node would leave the tree and the reinserted node would join the
    // top level.
    moving = true;
    for (Iterator i = content.iterator(); i.hasNext();) {
      Node node = (Node) i.next();
      // Descendants already inside a nested folder's inner graph stay there.
      if (node.getGraph() == graph) {
        graph.removeNode(node);
        inner.reInsertNode(node);
      }
    }
    for (int i = 0; i < edges.size(); i++) {
      inner.reInsertEdge((Edge) edges.get(i));
    }
    moving = false;
    // From here the node is a folder, not a group, and its inner graph maps back to it.
    groups.remove(group);
    innerGraphs.put(group, inner);
    folders.put(inner, group);
    foldedEdges.put(group, crossing);
    // Nodes created later in the inner graph join under the folder.
    register(inner);
    fireStateChange(group);
    return inner;
  }

  /**
   * Turns a folder node back into a group node: the nodes and edges of its inner graph return to
   * the folder's graph and the edges bent by {@link #fold} get their ends back.
   */
  public void unfold(Node folder) {
    fire(HierarchyChangeEvent.PRE_GROUP_STATE_CHANGE, folder, null);
    Graph graph = folder.getGraph();
    Graph inner = (Graph) innerGraphs.remove(folder);
    inner.removeGraphListener(this);
    trees.remove(inner);
    folders.remove(inner);
    EdgeCursor edges = inner.edges();
    moving = true;
    for (NodeCursor c = inner.nodes(); c.ok(); c.next()) {
      inner.removeNode(c.node());
      graph.reInsertNode(c.node());
    }
    // Edges return after the nodes, so both of their ends are in the graph.
    for (; edges.ok(); edges.next()) {
      graph.reInsertEdge(edges.edge());
    }
    moving = false;
    // Bent edges get their ends back only once the content is in the graph again.
    List crossing = (List) foldedEdges.remove(folder);
    for (int i = 0; i < crossing.size(); i++) {
      Object[] ends = (Object[]) crossing.get(i);
      graph.changeEdge((Edge) ends[0], (Node) ends[1], (Node) ends[2]);
    }
    groups.add(folder);
    fireStateChange(folder);
  }

  public void addListener(HierarchyChangeListener listener) {
    listeners.add(listener);
  }

  public void removeListener(HierarchyChangeListener listener) {
    listeners.remove(listener);
  }

  /**
   * Follows the changes of the hierarchy's graphs: a new node joins the top level of its graph,
   * a removed node leaves its children to its parent, and edge changes are passed on.
   */
  public void onGraphEvent(GraphEvent event) {
    // Changes that fold and unfold make are ignored here.
    if (moving) {
      return;
    }
    Object data = event.getData();
    switch (event.getType()) {
      case 0:
      case 6:
        // Null for the root graph, which puts the node at the top level.
        Node parent = getNodeFor(event.getGraph());
        add((Node) data, treeNode(parent));
        fire(HierarchyChangeEvent.NODE_INSERTED, data, parent);
        break;
      case 3:
        remove((Node) data);
        break;
      case 1:
      case 7:
        fire(HierarchyChangeEvent.EDGE_INSERTED, data, null);
        break;
      case 5:
        fire(HierarchyChangeEvent.EDGE_REMOVED, data, null);
        break;
      case 9:
        fire(HierarchyChangeEvent.EDGE_CHANGED, data, null);
        break;
    }
  }

  private void register(Graph graph) {
    trees.put(graph, this);
    graph.addGraphListener(this);
    if (graph instanceof Graph2DView) {
      // a node label's new text in a view is passed on, so the node's tree row is measured again
      ((Graph2DView) graph).addGraphListener((GraphEventListener) e -> {
        Object node = e.getSource() instanceof Key ? ((Key) e.getSource()).getHostNode() : null;
        if ("text".equals(e.getPropertyName()) && treeNodes.containsKey(node)) {
          fire(HierarchyChangeEvent.LABEL_CHANGED, node, e.getNewValue());
        }
      });
    }
  }

  private Node treeNode(Node node) {
    return node == null ? treeRoot : (Node) treeNodes.get(node);
  }

  private void add(Node node, Node parent) {
    Node tn = tree.createNode();
    nodeMap.put(tn, node);
    treeNodes.put(node, tn);
    tree.createEdge(parent, tn);
  }

  private void remove(Node node) {
    // Read before the tree entry is removed, since parentOf needs it.
    Node parent = parentOf(node);
    Node tn = (Node) treeNodes.remove(node);
    Node up = tn.getFirstEdge().getSource();
    // The children move up to the removed node's parent rather than leaving the tree.
    for (EdgeCursor c = tn.outEdges(); c.ok(); c.next()) {
      tree.changeEdge(c.edge(), up, c.edge().target());
    }
    tree.removeNode(tn);
    nodeMap.remove(tn);
    groups.remove(node);
    fire(HierarchyChangeEvent.NODE_REMOVED, node, parent);
  }

  private void fireStateChange(Node node) {
    // The value is TRUE when the node is now a folder.
    fire(HierarchyChangeEvent.GROUP_STATE_CHANGED, node, Boolean.valueOf(isFolderNode(node)));
    fire(HierarchyChangeEvent.POST_GROUP_STATE_CHANGE, node, null);
  }

  private void fire(byte type, Object subject, Object value) {
    HierarchyChangeEvent event = new HierarchyChangeEvent(this, type, subject, value);
    // A snapshot lets a listener add or remove listeners while the event goes out.
    Object[] all = listeners.toArray();
    for (int i = 0; i < all.length; i++) {
      ((HierarchyChangeListener) all[i]).hierarchyChanged(event);
    }
  }

  /**
   * Visits the nodes of a hierarchy walk.
   */
  public interface Visitor {
    void visit(Node node);
  }
}
