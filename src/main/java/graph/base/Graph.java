package graph.base;

import F.base.GraphEvent;
import F.base.GraphListener;
import graph.util.DataProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A directed graph. Nodes and edges keep their positions in the graph's lists and each node keeps
 * its outgoing and incoming edges in order. Removed nodes and edges keep their ends and can be
 * reinserted; a reinserted item goes to the end of each list. Listeners get a {@link GraphEvent}
 * for every change.
 */
public class Graph {
    /**
     * Type codes carried by each GraphEvent this graph fires.
     */
    private static final byte NODE_CREATED = 0;
    private static final byte EDGE_CREATED = 1;
    private static final byte NODE_REMOVED = 3;
    private static final byte EDGE_REMOVED = 5;
    private static final byte NODE_REINSERTED = 6;
    private static final byte EDGE_REINSERTED = 7;
    private static final byte EDGE_CHANGED = 9;
    private static final byte PRE_EVENT = 12;
    private static final byte POST_EVENT = 13;

    /**
     * Each node's and edge's index equals its position in these lists; removeAt keeps it so.
     */
    private final ArrayList nodeList = new ArrayList();
    private final ArrayList edgeList = new ArrayList();
    private final ArrayList listeners = new ArrayList();
    private final Map dataProviders = new HashMap();

    public Graph() {
    }

    /**
     * Copies the given nodes of a graph and the edges between them, in the source's order.
     * Elements are made by {@link #copyNode} and {@link #copyEdge}.
     */
    public Graph(Graph graph, ItemCursor nodes) {
        // Maps each source node to its copy. Edges with an end that was not copied are skipped
        // below.
        HashMap copies = new HashMap();
        for (nodes.toFirst(); nodes.ok(); nodes.next()) {
            Node node = (Node) nodes.current();
            copies.put(node, copyNode(graph, node));
        }
        // Walking the source's edge list keeps its edge order. Each copy goes last in its ends'
        // lists.
        for (int i = 0; i < graph.edgeList.size(); i++) {
            Edge edge = (Edge) graph.edgeList.get(i);
            Node source = (Node) copies.get(edge.source);
            Node target = (Node) copies.get(edge.target);
            if (source != null && target != null) {
                copyEdge(graph, edge, source, target);
            }
        }
    }

    /**
     * Makes the copy of a node of the given graph for the copy constructor.
     */
    protected Node copyNode(Graph graph, Node node) {
        return createNode();
    }

    /**
     * Makes the copy of an edge of the given graph between two copied nodes.
     */
    protected Edge copyEdge(Graph graph, Edge edge, Node source, Node target) {
        return createEdge(source, target);
    }

    /**
     * A graph of the same kind holding copies of all nodes and edges.
     */
    public Graph createCopy() {
        return new Graph(this, nodes());
    }

    /**
     * An empty graph of the same kind.
     */
    public Graph createEmpty() {
        return new Graph();
    }

    public Node createNode() {
        Node node = new Node(this);
        // The node is already in the list when listeners hear of it.
        fire(NODE_CREATED, node);
        return node;
    }

    /**
     * Creates an edge that goes last in the source's outgoing and the target's incoming list.
     */
    public Edge createEdge(Node source, Node target) {
        // Null references with direction 0 put the edge last at both ends.
        Edge edge = new Edge(this, source, null, target, null, 0, 0);
        fire(EDGE_CREATED, edge);
        return edge;
    }

    void insertNode(Node node) {
        node.graph = this;
        // Set before adding, so it equals the position the node takes.
        node.index = nodeList.size();
        nodeList.add(node);
    }

    void insertEdge(Edge edge, Node source, Edge sourceRef, Node target, Edge targetRef, int sourceDir, int targetDir) {
        edge.source = source;
        edge.target = target;
        // Side 0 links into the source's outgoing list, side 1 into the target's incoming list.
        link(edge, 0, sourceRef, sourceDir);
        link(edge, 1, targetRef, targetDir);
        edge.graph = this;
        edge.index = edgeList.size();
        edgeList.add(edge);
    }

    private static void link(Edge e, int side, Edge ref, int dir) {
        Node n = e.end(side);
        // A reference counts only if it is in this graph and in the same end's list on this side;
        // otherwise it falls back to first or last.
        Edge r = ref != null && ref.graph == n.graph && ref.end(side) == n ? ref : null;
        // "before" is the edge the new one follows, null meaning it becomes first. With A, B, C
        // and reference B: direction 1 puts it between A and B, and direction 0 between B and C.
        Edge before = r == null ? (dir == 1 ? null : n.last[side]) : (dir == 1 ? r.prev[side] : r);
        e.prev[side] = before;
        e.next[side] = before == null ? n.first[side] : before.next[side];
        if (e.prev[side] == null) {
            n.first[side] = e;
        } else {
            e.prev[side].next[side] = e;
        }
        if (e.next[side] == null) {
            n.last[side] = e;
        } else {
            e.next[side].prev[side] = e;
        }
        // A self loop links into both sides of one node, so it counts once in each degree.
        n.degree[side]++;
    }

    /**
     * Detaches the edge from both end lists but keeps its ends, so it can be reinserted.
     */
    private static void unlink(Edge e) {
        for (int side = 0; side < 2; side++) {
            Node n = e.end(side);
            if (e.prev[side] == null) {
                n.first[side] = e.next[side];
            } else {
                e.prev[side].next[side] = e.next[side];
            }
            if (e.next[side] == null) {
                n.last[side] = e.prev[side];
            } else {
                e.next[side].prev[side] = e.prev[side];
            }
            // Clearing the pointers leaves a removed edge without neighbours from its old lists.
            e.next[side] = e.prev[side] = null;
            n.degree[side]--;
        }
    }

    /**
     * Renumbers the items after the removed one. For example, removing index 1 of 4 moves old
     * indexes 2 and 3 to 1 and 2.
     */
    private static void removeAt(ArrayList list, int index) {
        list.remove(index);
        for (int i = index; i < list.size(); i++) {
            Object o = list.get(i);
            if (o instanceof Node) {
                ((Node) o).index = i;
            } else {
                ((Edge) o).index = i;
            }
        }
    }

    /**
     * Removes an edge of this graph. It keeps its ends and can be reinserted.
     */
    public void removeEdge(Edge edge) {
        // An edge of another graph, or one already removed, is ignored without an event.
        if (edge.graph != this) {
            return;
        }
        unlink(edge);
        // edge.index must still be its current position here.
        removeAt(edgeList, edge.index);
        // A null graph marks the edge as removed; reInsertEdge checks for it.
        edge.graph = null;
        fire(EDGE_REMOVED, edge);
    }

    /**
     * Removes a node of this graph together with its edges.
     */
    public void removeNode(Node node) {
        if (node.graph != this) {
            return;
        }
        // edges() hands out a snapshot, so removing edges while walking it leaves the walk intact.
        // A self loop appears once and is removed once. Edge events come before the node's.
        for (EdgeCursor c = node.edges(); c.ok(); c.next()) {
            removeEdge(c.edge());
        }
        removeAt(nodeList, node.index);
        node.graph = null;
        fire(NODE_REMOVED, node);
    }

    /**
     * Puts a removed node back, as the last node.
     */
    public void reInsertNode(Node node) {
        // Only a removed node goes back, last and with a new index. Its former edges stay removed.
        if (node.graph != null) {
            return;
        }
        insertNode(node);
        fire(NODE_REINSERTED, node);
    }

    /**
     * Puts a removed edge back between its ends, which must be in this graph; it goes last in
     * every list.
     */
    public void reInsertEdge(Edge edge) {
        if (edge.graph != null) {
            return;
        }
        // The edge keeps the ends it had when removed; it goes last at both.
        insertEdge(edge, edge.source, null, edge.target, null, 0, 0);
        fire(EDGE_REINSERTED, edge);
    }

    /**
     * Moves an edge to new ends, placed next to the reference edges as {@link Edge}'s
     * constructor describes.
     */
    public void reconnectEdge(Edge edge, Node source, Edge sourceRef, int sourceDir, Node target, Edge targetRef, int targetDir) {
        if (edge.graph != this) {
            return;
        }
        // unlink works on the old ends, so it must run before they are overwritten.
        unlink(edge);
        edge.source = source;
        edge.target = target;
        // The edge keeps its index and place in the edge list; only its end lists change.
        link(edge, 0, sourceRef, sourceDir);
        link(edge, 1, targetRef, targetDir);
        fire(EDGE_CHANGED, edge);
    }

    /**
     * Moves an edge to new ends, last in their lists.
     */
    public void reconnectEdgeEnds(Edge edge, Node source, Node target) {
        reconnectEdge(edge, source, null, 0, target, null, 0);
    }

    /**
     * Moves an edge to new ends, last in their lists.
     */
    public void changeEdge(Edge edge, Node source, Node target) {
        reconnectEdgeEnds(edge, source, target);
    }

    public int nodeCount() {
        return nodeList.size();
    }

    public int edgeCount() {
        return edgeList.size();
    }

    public boolean containsNode(Node node) {
        return node.graph == this;
    }

    public boolean containsEdge(Edge edge) {
        return edge.graph == this;
    }

    public NodeCursor nodes() {
        return new ArrayCursor.Nodes(nodeList.toArray());
    }

    public EdgeCursor edges() {
        return new ArrayCursor.Edges(edgeList.toArray());
    }

    public void addGraphListener(GraphListener listener) {
        listeners.add(listener);
    }

    public void removeGraphListener(GraphListener listener) {
        listeners.remove(listener);
    }

    public boolean hasListeners() {
        return !listeners.isEmpty();
    }

    /**
     * Sends an event to every listener, over a copy of the listener list.
     */
    protected void fireGraphChange(GraphEvent event) {
        // Iterating a copy lets a listener add or remove listeners during the event.
        Object[] all = listeners.toArray();
        for (int i = 0; i < all.length; i++) {
            ((GraphListener) all[i]).onGraphEvent(event);
        }
    }

    private void fire(byte type, Object data) {
        // No event object is built when nobody listens.
        if (hasListeners()) {
            fireGraphChange(new GraphEvent(this, type, data));
        }
    }

    /**
     * Tells the listeners that a batch of changes starts.
     */
    public void firePreEvent() {
        fire(PRE_EVENT, null);
    }

    /**
     * Tells the listeners that a batch of changes ends.
     */
    public void firePostEvent() {
        fire(POST_EVENT, null);
    }

    public void setDataProvider(Object key, DataProvider provider) {
        // Replaces any provider already under the key.
        dataProviders.put(key, provider);
    }

    public DataProvider getDataProvider(Object key) {
        return (DataProvider) dataProviders.get(key);
    }

    /**
     * The provider registered under the key, as a map.
     */
    public NodeMap getDataMap(Object key) {
        // Null when nothing is registered under the key; a provider that is not a NodeMap fails
        // the cast.
        return (NodeMap) dataProviders.get(key);
    }

    public void removeDataProvider(Object key) {
        dataProviders.remove(key);
    }

    private Object owner;

    /**
     * Sets the object the graph belongs to.
     */
    public void setOwner(Object owner) {
        this.owner = owner;
    }
}
