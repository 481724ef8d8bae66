package graph.paint;

import graph.base.Node;

/**
 * Gives the node that stands for a node, such as the node shown for it or its copy.
 */
interface NodeMapping {
    Node lookup(Node node);

    /**
     * The same lookup, for a {@link Node}.
     */
    default Node getNode(Node node) {
        // Delegates, so implementers supply only lookup.
        return lookup(node);
    }
}
