package graph.base;

/**
 * The edge type that every graph creates; {@link Edge} holds the structure.
 */
public class ConnectorEnd extends Edge {
    /**
     * Creates an edge and inserts it without an event. The edge goes into the source's outgoing
     * list next to sourceRef and into the target's incoming list next to targetRef: direction 0
     * places it after the reference (last when the reference is null), 1 before it (first).
     */
    protected ConnectorEnd(Graph graph, Node source, Edge sourceRef, Node target, Edge targetRef, int sourceDir, int targetDir) {
        super(graph, source, sourceRef, target, targetRef, sourceDir, targetDir);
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

    public Node getOtherEnd() {
        return target;
    }

    public Node getTargetKey() {
        return target;
    }

    /**
     * The next edge in the source node's outgoing edge list.
     */
    public ConnectorEnd next() {
        return next[0];
    }

    public ConnectorEnd previous() {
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
