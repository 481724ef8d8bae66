/*
 * Removes from a graph the layer-set copies of the recorded edges. copyFor does this and returns a
 * new record of the edges it actually removed, while releaseFor removes them without keeping a
 * record.
 */
package graph.paint;

import graph.base.Edge;
import graph.base.EdgeCursor;
import graph.base.Graph;

/**
 * Record of removed edges: each edge's copy is removed from the given graph.
 */
final class EdgeRemovedChange extends EdgeCopyBase {
    private final GraphCopyManager manager;

    EdgeRemovedChange(GraphCopyManager manager, Graph graph) {
        super(graph);
        this.manager = manager;
    }

    EdgeRemovedChange(GraphCopyManager manager, Graph graph, Edge edge) {
        super(graph, edge);
        this.manager = manager;
    }

    public GraphStore copyFor(Graph graph) {
        EdgeRemovedChange copy = new EdgeRemovedChange(manager, graph);
        removeEdges(graph, copy);
        return copy;
    }

    public void releaseFor(Graph graph) {
        removeEdges(graph, null);
    }

    private void removeEdges(Graph graph, EdgeRemovedChange copy) {
        LayerSet layers = GraphCopyManager.getLayerSet(manager, graph);
        for (EdgeCursor c = edges.cursor(); c.ok(); c.next()) {
            Edge removed = (Edge) layers.copyOf(c.edge());
            // A copy that is missing or no longer in this graph is skipped, so an edge is never
            // removed twice.
            if (removed != null && removed.getGraph() == graph) {
                graph.removeEdge(removed);
                // copy is null when called from releaseFor.
                if (copy != null) {
                    copy.addEdge(removed);
                }
            }
        }
    }
}
