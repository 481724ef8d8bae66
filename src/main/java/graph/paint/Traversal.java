package graph.paint;

import java.util.Iterator;

/**
 * Walks the nodes and edges of a graph in paint order or in the reverse, hit test, order.
 */
public interface Traversal {
    /**
     * The items of the kinds the flags name (1 nodes, 2 edges), in paint order.
     */
    Iterator iterateForward(Graph2DView view, int flags);

    /**
     * The same items, topmost first.
     */
    Iterator iterateReversed(Graph2DView view, int flags);
}
