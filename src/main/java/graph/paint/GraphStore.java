package graph.paint;

import graph.base.Graph;

/**
 * A recorded change of a graph that can be made again in another graph, on the copies that graph
 * holds of the recorded nodes and edges.
 */
public interface GraphStore {
    /**
     * Makes the change in the given graph and returns the record of the change made there.
     */
    GraphStore copyFor(Graph graph);

    /**
     * Makes the change in the given graph without recording it.
     */
    void releaseFor(Graph graph);
}
