/*
 * Copies nodes and edges from one view to another, giving each copy its own copy of the source
 * realizer. Both graphs must be Graph2DView instances, or the casts fail.
 */
package graph.paint;

import graph.base.Edge;
import graph.base.Node;
import graph.factory.RealizerFactory;
import graph.layout.LayoutGraph;

/**
 * Copies nodes and edges between views together with copies of their realizers.
 */
class PaintRealizerFactory implements RealizerFactory {
    public Node copyNode(LayoutGraph target, LayoutGraph source, Node node) {
        return ((Graph2DView) target).createNode(((Graph2DView) source).getNodeRealizer(node).copy());
    }

    public Edge copyEdge(LayoutGraph target, LayoutGraph source, Edge edge, Node newSource, Node newTarget) {
        // The copy is attached between the given endpoints, which are expected to be nodes of the
        // target.
        EdgeRealizer er = ((Graph2DView) source).getEdgeRealizer(edge).copy();
        return ((Graph2DView) target).createEdgeWith(newSource, newTarget, er);
    }
}
