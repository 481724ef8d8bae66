package graph.paint;

import graph.base.Edge;
import graph.base.Graph;
import graph.base.Node;
import graph.util.CopyContext;

/**
 * The copies one graph holds, each under the root item it copies, and the graph's removal
 * policy. As a copy context it keeps each copy made into the graph.
 */
final class LayerSet implements CopyContext {
    private final GraphCopyManager manager;
    /**
     * Identity keys, so nodes and edges that override equals never share an entry.
     */
    private final IdentityMap copies = new IdentityMap();
    RemovalPolicy policy;

    LayerSet(GraphCopyManager manager) {
        this.manager = manager;
    }

    /**
     * The copy of the item, or of the root item it copies, kept for this graph; null if none.
     */
    Object copyOf(Object item) {
        // Items are looked up through their root original, so a copy of a copy finds the same
        // entry.
        return copies.get(manager.originalOf(item));
    }

    /**
     * The copy of the node when it lies in the given graph, else null.
     */
    Node nodeIn(Node node, Graph graph) {
        Node copy = (Node) copyOf(node);
        // A copy that lies in another graph counts as none.
        return copy != null && copy.getGraph() == graph ? copy : null;
    }

    public void nodeCopied(Node original, Node copy) {
        add(original, copy);
    }

    public void edgeCopied(Edge original, Edge copy) {
        add(original, copy);
    }

    private void add(Object original, Object copy) {
        Object root = manager.originalOf(original);
        // A later copy of the same root replaces the earlier one here, while originals keeps every
        // copy pointing to the root.
        copies.put(root, copy);
        manager.originals.put(copy, root);
    }
}
