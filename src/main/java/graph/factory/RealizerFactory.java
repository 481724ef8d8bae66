package graph.factory;

import graph.base.Edge;
import graph.base.Node;
import graph.layout.LayoutGraph;

/**
 * Copies nodes and edges from one layout graph into another together with their geometry.
 */
public interface RealizerFactory {
    /**
     * Creates in the target graph a copy of a node of the source graph.
     */
    Node copyNode(LayoutGraph target, LayoutGraph source, Node node);

    /**
     * Creates in the target graph a copy of an edge of the source graph between the given nodes.
     */
    Edge copyEdge(LayoutGraph target, LayoutGraph source, Edge edge, Node newSource, Node newTarget);
}
