package graph.base;

import java.util.ArrayList;

/**
 * A node of a graph: its place in the graph's node list and the lists of its outgoing (side 0)
 * and incoming (side 1) edges. Every node is a {@link Node2}.
 */
public class Node {
    Graph graph;
    int index;
    final ConnectorEnd[] first = new ConnectorEnd[2];
    final ConnectorEnd[] last = new ConnectorEnd[2];
    final int[] degree = new int[2];

    Node(Graph graph) {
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
        for (ConnectorEnd e = first[1]; e != null; e = e.next[1]) {
            if (e.source != this) {
                list.add(e);
            }
        }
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
        for (ConnectorEnd e = first[side]; e != null; e = e.next[side]) {
            list.add(e);
        }
    }

    /**
     * The number of incoming and outgoing edges; a self loop counts twice.
     */
    public int degree() {
        return degree[0] + degree[1];
    }
}
