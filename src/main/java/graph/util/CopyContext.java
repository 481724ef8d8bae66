package graph.util;

import graph.base.Edge;
import graph.base.Node;

/**
 * The context in which elements of one graph are copied into another.
 */
public interface CopyContext {
    /**
     * Told of each node copy that is made.
     */
    void nodeCopied(Node original, Node copy);

    /**
     * Told of each edge copy that is made.
     */
    void edgeCopied(Edge original, Edge copy);
}
