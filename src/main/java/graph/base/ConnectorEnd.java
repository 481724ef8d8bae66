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

    public Node2 getTarget() {
        return target;
    }

    public Node2 sourceNode() {
        return source;
    }

    public Node2 targetNode() {
        return target;
    }

    public Node2 getOtherEnd() {
        return target;
    }

    public Node2 getTargetKey() {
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
}
