package graph.base;

/**
 * A node of a graph: its place in the graph's node list and the lists of its outgoing and
 * incoming edges. Every node is a {@link Node2}.
 */
public class Node {
    Graph graph;
    int index;
    ConnectorEnd firstOut;
    ConnectorEnd lastOut;
    ConnectorEnd firstIn;
    ConnectorEnd lastIn;
    int outDegree;
    int inDegree;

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
        java.util.ArrayList list = new java.util.ArrayList();
        for (ConnectorEnd e = firstOut; e != null; e = e.nextOut) {
            list.add(e);
        }
        for (ConnectorEnd e = firstIn; e != null; e = e.nextIn) {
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
        java.util.ArrayList list = new java.util.ArrayList();
        for (ConnectorEnd e = firstIn; e != null; e = e.nextIn) {
            list.add(e);
        }
        return new ArrayCursor.Edges(list.toArray());
    }

    /**
     * The outgoing edges in list order.
     */
    public EdgeCursor outEdges() {
        java.util.ArrayList list = new java.util.ArrayList();
        for (ConnectorEnd e = firstOut; e != null; e = e.nextOut) {
            list.add(e);
        }
        return new ArrayCursor.Edges(list.toArray());
    }

    /**
     * The number of incoming and outgoing edges; a self loop counts twice.
     */
    public int degree() {
        return inDegree + outDegree;
    }
}
