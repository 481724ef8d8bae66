package graph.paint;

import java.util.Iterator;

/**
 * Walks the items of a graph in the order they are hit tested.
 */
public interface ElementIterators {
    /**
     * The items of the kinds the flags name (1 nodes, 2 edges, 0x10 node labels).
     */
    Iterator iterate(Graph2DView graph, int flags);
}
