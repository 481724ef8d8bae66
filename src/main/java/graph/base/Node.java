package graph.base;

import graph.paint.hierarchy.GraphTree;

import java.util.ArrayList;

/**
 * A node of a graph: its place in the graph's node list and the lists of its outgoing (side 0)
 * and incoming (side 1) edges.
 */
public class Node {
    Graph graph;
    int index;
    /**
     * Indexed by side: 0 the outgoing edges, 1 the incoming ones.
     */
    final Edge[] first = new Edge[2];
    final Edge[] last = new Edge[2];
    final int[] degree = new int[2];

    /**
     * Creates a node and appends it to the given graph without an event.
     */
    protected Node(Graph graph) {
        graph.insertNode(this);
    }

    /**
     * The graph that holds this node, or null while the node is removed.
     */
    public Graph getGraph() {
        return graph;
    }

    /**
     * The position of this node in its graph's node list.
     */
    public int index() {
        return index;
    }

    /**
     * The outgoing edges, then the incoming ones; a self loop appears once.
     */
    public EdgeCursor edges() {
        ArrayList list = new ArrayList();
        collect(list, 0);
        for (Edge e = first[1]; e != null; e = e.next[1]) {
            // A self loop is already among the outgoing edges, so it is skipped here to list it
            // once.
            if (e.source != this) {
                list.add(e);
            }
        }
        // The cursor walks a copy and does not follow later changes to the lists.
        return new ArrayCursor.Edges(list.toArray());
    }

    /**
     * The incoming edges in list order.
     */
    public EdgeCursor inEdges() {
        ArrayList list = new ArrayList();
        collect(list, 1);
        return new ArrayCursor.Edges(list.toArray());
    }

    /**
     * The outgoing edges in list order.
     */
    public EdgeCursor outEdges() {
        ArrayList list = new ArrayList();
        collect(list, 0);
        return new ArrayCursor.Edges(list.toArray());
    }

    private void collect(ArrayList list, int side) {
        for (Edge e = first[side]; e != null; e = e.next[side]) {
            list.add(e);
        }
    }

    /**
     * The number of incoming and outgoing edges; a self loop counts twice.
     */
    public int degree() {
        // For example, one self loop and one outgoing edge give 2 + 1 = 3.
        return degree[0] + degree[1];
    }

    public Graph getOwner() {
        return graph;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Only the outgoing edges, unlike edges().
     */
    public EdgeCursor getEdges() {
        return outEdges();
    }

    /**
     * Counts both sides, unlike edgeCount().
     */
    public int getEdgeCount() {
        return degree();
    }

    /**
     * firstEdge, lastEdge and edgeCount use the outgoing side; getFirstEdge and getDegree use the
     * incoming side.
     */
    public Edge firstEdge() {
        return first[0];
    }

    public Edge lastEdge() {
        return last[0];
    }

    public int edgeCount() {
        return degree[0];
    }

    public Edge getFirstEdge() {
        return first[1];
    }

    public int getDegree() {
        return degree[1];
    }

    /**
     * The first incoming edge, or null.
     */
    public Edge getEdge() {
        return first[1];
    }

    /**
     * The graph the node lies in; the nodes of one graph share it.
     */
    public Graph getGroupId() {
        return graph;
    }

    /**
     * The node's children in the hierarchy of its graph; none when the graph has no hierarchy.
     */
    public ItemCursor cursor() {
        GraphTree tree = GraphTree.forGraph(graph);
        // Without a hierarchy, the node has an empty cursor rather than null.
        return tree != null ? tree.getChildren(this).cursor() : new NodeContainer().cursor();
    }
}
