package graph.paint;

import graph.base.Graph;

/**
 * A record of a change that was made in one graph.
 */
abstract class AbstractStore implements GraphStore {
    /** The graph the change was made in. */
    final Graph original;

    /**
     * The graph is fixed for the life of the record, since the field is final.
     */
    AbstractStore(Graph graph) {
        original = graph;
    }
}
