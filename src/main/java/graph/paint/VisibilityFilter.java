package graph.paint;

import graph.base.Edge;
import graph.base.Node;

import java.util.function.Predicate;

/**
 * Lets through the items that are shown: a node or an edge whose realizer is visible, and a label
 * of a visible node or edge. A kind given 0 is let through whether it is shown or not.
 */
public class VisibilityFilter implements Predicate {
    private final Graph2DView graph;
    private final int nodes;
    private final int edges;
    private final int nodeLabels;
    private final int edgeLabels;

    /**
     * @param nodes 1 to skip hidden nodes
     * @param edges 1 to skip hidden edges
     * @param nodeLabels 1 to skip the labels of hidden nodes
     * @param edgeLabels 1 to skip hidden edge labels
     */
    public VisibilityFilter(Graph2DView graph, int nodes, int edges, int nodeLabels, int edgeLabels) {
        this.graph = graph;
        this.nodes = nodes;
        this.edges = edges;
        this.nodeLabels = nodeLabels;
        this.edgeLabels = edgeLabels;
    }

    /**
     * A node label or edge label whose host or owner is null is let through.
     */
    public boolean test(Object item) {
        if (item instanceof Node) {
            // Any non-zero flag, not only 1, turns on the check for its kind.
            return nodes == 0 || graph.getNodeRealizer((Node) item).isVisible();
        }
        if (item instanceof Key) {
            return nodeLabels == 0 || ((Key) item).getHost() == null || ((Key) item).getHost().isVisible();
        }
        if (item instanceof Edge) {
            return edges == 0 || graph.getEdgeRealizer((Edge) item).isVisible();
        }
        if (item instanceof EdgeLabel) {
            return edgeLabels == 0 || ((EdgeLabel) item).getOwner() == null || ((EdgeLabel) item).getOwner().isVisible();
        }
        // Items of any other kind always pass.
        return true;
    }
}
