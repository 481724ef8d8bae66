package graph.base;

/**
 * An edge of a graph: its end nodes and its places in their outgoing and incoming edge lists.
 */
public class Edge {
    Graph graph;
    int index;
    Node source;
    Node target;
    /**
     * Indexed by side: 0 links the edge in its source's outgoing list, 1 in its target's incoming
     * list.
     */
    final Edge[] next = new Edge[2];
    final Edge[] prev = new Edge[2];

    /**
     * Creates an edge and inserts it without an event. The edge goes into the source's outgoing
     * list next to sourceRef and into the target's incoming list next to targetRef: direction 0
     * places it after the reference (last when the reference is null), 1 before it (first).
     */
    protected Edge(Graph graph, Node source, Edge sourceRef, Node target, Edge targetRef, int sourceDir, int targetDir) {
        // insertEdge sets the ends, links and index; creating methods fire the event themselves.
        graph.insertEdge(this, source, sourceRef, target, targetRef, sourceDir, targetDir);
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
        // A self loop gives the node itself; a node that is neither end gives the source.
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
    public Edge getNextEdge() {
        return next[1];
    }

    /**
     * The end that the edge comes from, seen from its target: its source node.
     */
    public Node getEnd() {
        return source;
    }

    public Node getTarget() {
        return target;
    }

    public Node sourceNode() {
        return source;
    }

    public Node targetNode() {
        return target;
    }

    /**
     * Always the target, whichever end the caller holds.
     */
    public Node getOtherEnd() {
        return target;
    }

    public Node getTargetKey() {
        return target;
    }

    /**
     * The next edge in the source node's outgoing edge list.
     */
    public Edge next() {
        return next[0];
    }

    /**
     * The previous edge in the source node's outgoing list.
     */
    public Edge previous() {
        return prev[0];
    }

    private boolean flagged;

    /**
     * Whether the edge carries the mark that its user sets.
     */
    public boolean isFlagged() {
        return flagged;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }
}
