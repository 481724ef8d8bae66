package graph.paint;

import graph.base.Edge;
import graph.base.EdgeSet;
import graph.base.Node;
import graph.base.NodeContainer;

/**
 * The selection that a {@link SelectionUpdater} keeps in step with a view: nodes (kind 1) or
 * edges (kind 2); in single mode each selected item is added to it. Changes show in
 * {@link #getNodes} and {@link #getEdges} once committed, and a subclass passes them on in
 * {@link #commit}.
 */
public class SelectionTarget {
    final int kind;
    private final boolean singleMode;
    private NodeContainer nodes = new NodeContainer();
    private EdgeSet edges = new EdgeSet();
    /**
     * Readers see only these committed sets. Adds and clears change the working sets until commit.
     */
    private NodeContainer committedNodes = new NodeContainer();
    private EdgeSet committedEdges = new EdgeSet();

    public SelectionTarget(int kind, boolean singleMode) {
        this.kind = kind;
        this.singleMode = singleMode;
    }

    boolean isSingleMode() {
        return singleMode;
    }

    void addNode(Node node) {
        nodes.add(node);
    }

    void addEdge(Edge edge) {
        edges.add(edge);
    }

    void clearNodes() {
        nodes.clear();
    }

    void clearEdges() {
        edges.clear();
    }

    public void commit() {
        // Clones are taken, so later adds and clears do not reach the sets already handed out.
        committedNodes = (NodeContainer) nodes.clone();
        committedEdges = (EdgeSet) edges.clone();
    }

    public NodeContainer getNodes() {
        // The committed set itself is returned, so a caller's change to it shows until the next
        // commit.
        return committedNodes;
    }

    EdgeSet getEdges() {
        return committedEdges;
    }
}
