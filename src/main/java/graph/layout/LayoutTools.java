package graph.layout;

import graph.base.Edge;

/**
 * Helpers for layouts.
 */
public final class LayoutTools {
    private LayoutTools() {
    }

    /**
     * Puts the edge back on the straight path between the centres of its end nodes.
     */
    public static void resetPath(LayoutGraph graph, Edge edge) {
        // Bends are dropped and both ends go back to the node centres.
        graph.refreshEdge(edge);
    }
}
