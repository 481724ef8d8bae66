package graph.paint;

import graph.base.Node;
import graph.base.Node2;

/**
 * Gives the node that stands for a node, such as the node shown for it or its copy.
 */
interface NodeMapping {
    Node lookup(Node node);

    /**
     * The same lookup, for a {@link Node2}.
     */
    default Node2 getNode(Node2 node) {
        return (Node2) lookup(node);
    }
}
