package graph.base;

/**
 * An edge of a graph: its end nodes and its places in their outgoing and incoming edge lists.
 * Every edge is a {@link ConnectorEnd}.
 */
public class Edge {
    Graph graph;
    int index;
    Node source;
    Node target;
    final ConnectorEnd[] next = new ConnectorEnd[2];
    final ConnectorEnd[] prev = new ConnectorEnd[2];

    Edge(Graph graph, Node source, Edge sourceRef, Node target, Edge targetRef, int sourceDir, int targetDir) {
        graph.insertEdge((ConnectorEnd) this, source, sourceRef, target, targetRef, sourceDir, targetDir);
    }

    /**
     * The graph that holds this edge, or null while the edge is removed.
     */
    public Graph getGraph() {
        return graph;
    }

    public int index() {
        return index;
    }

    public Node source() {
        return source;
    }

    public Node target() {
        return target;
    }

    public Node getSource() {
        return source;
    }

    public Node getSourceNode() {
        return source;
    }

    public Node getTargetNode() {
        return target;
    }

    /**
     * The end node that is not the given one.
     */
    public Node opposite(Node node) {
        return node == source ? target : source;
    }

    /**
     * The end node whose list of the given side holds this edge: 0 the source, 1 the target.
     */
    Node end(int side) {
        return side == 0 ? source : target;
    }

    public boolean isSelfLoop() {
        return source == target;
    }

    /**
     * The next edge in the target node's incoming edge list.
     */
    public ConnectorEnd getNextEdge() {
        return next[1];
    }

    /**
     * The end that the edge comes from, seen from its target: its source node.
     */
    public Node getEnd() {
        return source;
    }
}
