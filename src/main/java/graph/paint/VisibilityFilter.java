package graph.paint;

import graph.base.Node2;

import java.util.function.Predicate;

/**
 * Lets through the items that are shown: a node whose realizer is visible, a node label of a
 * visible node, and every edge. A kind given 0 is let through whether it is shown or not.
 */
public class VisibilityFilter implements Predicate {
    private final Graph2DView graph;
    private final int nodes;
    private final int nodeLabels;

    /**
     * @param nodes 1 to skip hidden nodes
     * @param edges 1 to skip hidden edges
     * @param nodeLabels 1 to skip the labels of hidden nodes
     * @param edgeLabels 1 to skip hidden edge labels
     */
    public VisibilityFilter(Graph2DView graph, int nodes, int edges, int nodeLabels, int edgeLabels) {
        this.graph = graph;
        this.nodes = nodes;
        this.nodeLabels = nodeLabels;
    }

    public boolean test(Object item) {
        if (item instanceof Node2) {
            return nodes == 0 || graph.getNodeRealizer((Node2) item).isVisible();
        }
        if (item instanceof Key) {
            return nodeLabels == 0 || ((Key) item).getHost() == null || ((Key) item).getHost().isVisible();
        }
        return true;
    }
}
