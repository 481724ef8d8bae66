package graph.base;

/**
 * The node type that every graph creates; {@link Node} holds the structure.
 */
public class Node2 extends Node {
    /**
     * Creates a node and appends it to the given graph without an event.
     */
    protected Node2(Graph graph) {
        super(graph);
    }

    public Graph getOwner() {
        return graph;
    }

    public int getIndex() {
        return index;
    }

    public EdgeCursor getEdges() {
        return outEdges();
    }

    public int getEdgeCount() {
        return degree();
    }

    public ConnectorEnd firstEdge() {
        return firstOut;
    }

    public ConnectorEnd lastEdge() {
        return lastOut;
    }

    public int edgeCount() {
        return outDegree;
    }

    public ConnectorEnd getFirstEdge() {
        return firstIn;
    }

    public int getDegree() {
        return inDegree;
    }
}
