package graph.paint;

import graph.base.Edge;
import graph.base.EdgeSet;
import graph.base.Graph;

/**
 * A record of a change to edges of a graph.
 */
abstract class EdgeCopyBase extends AbstractStore {
    /** The edges the change was made to. */
    final EdgeSet edges = new EdgeSet();

    EdgeCopyBase(Graph graph) {
        super(graph);
    }

    EdgeCopyBase(Graph graph, Edge edge) {
        super(graph);
        // The edge is recorded only after the base store is set up.
        addEdge(edge);
    }

    void addEdge(Edge edge) {
        edges.add(edge);
    }
}
