package graph.paint;

import graph.base.Edge;
import graph.base.EdgeCursor;
import graph.base.Graph;

/**
 * Record of reinserted edges: each edge's removed copy is put back into the given graph when
 * both its ends lie there; an edge without a copy is copied.
 */
final class EdgeReinsertedChange extends EdgeCopyBase {
    private final GraphCopyManager manager;

    EdgeReinsertedChange(GraphCopyManager manager, Graph graph) {
        super(graph);
        this.manager = manager;
    }

    EdgeReinsertedChange(GraphCopyManager manager, Graph graph, Edge edge) {
        super(graph, edge);
        this.manager = manager;
    }

    public GraphStore copyFor(Graph graph) {
        EdgeReinsertedChange copy = new EdgeReinsertedChange(manager, graph);
        reInsertEdges(graph, copy);
        return copy;
    }

    public void releaseFor(Graph graph) {
        reInsertEdges(graph, null);
    }

    private void reInsertEdges(Graph graph, EdgeReinsertedChange copy) {
        for (EdgeCursor c = edges.cursor(); c.ok(); c.next()) {
            Edge edge = GraphCopyManager.copyEdge(manager, original, c.edge(), graph);
            // Only an edge that is in no graph and has both ends in this graph is put back; an
            // edge already in the graph is left as it is.
            if (edge != null && edge.getGraph() == null && edge.source().getGraph() == graph && edge.target().getGraph() == graph) {
                graph.reInsertEdge(edge);
            }
            // Records every copy that ends up in the graph, whether just put back or already
            // there. releaseFor passes no record, so nothing is recorded then.
            if (edge != null && edge.getGraph() == graph && copy != null) {
                copy.addEdge(edge);
            }
        }
    }
}
