package graph.util;

import graph.base.Edge;
import graph.base.EdgeCursor;
import graph.base.Graph;
import graph.base.Node;
import graph.base.NodeCursor;
import graph.layout.LayoutGraph;

import java.util.IdentityHashMap;

/**
 * Copies nodes, and the edges among them, from one graph into another, telling its copy context
 * of every copy.
 */
public class ElementCopier {
    private final CopyContext context;

    public ElementCopier(CopyContext context) {
        this.context = context;
    }

    /**
     * Copies the nodes into the target, with their boxes where both graphs are layout graphs, then
     * each edge whose two ends were copied.
     */
    public void copy(Graph target, NodeCursor nodes, EdgeCursor edges, Graph source) {
        // Identity map: nodes that are equal but distinct each keep their own copy.
        IdentityHashMap copies = new IdentityHashMap();
        for (nodes.toFirst(); nodes.ok(); nodes.next()) {
            Node node = nodes.node();
            Node copy = target.createNode();
            // The size and center are copied only when both graphs are layout graphs; otherwise a
            // copy keeps the size createNode gives it.
            if (target instanceof LayoutGraph && source instanceof LayoutGraph) {
                LayoutGraph from = (LayoutGraph) source;
                LayoutGraph to = (LayoutGraph) target;
                to.setNodeSize(copy, from.getNodeWidth(node), from.getNodeHeight(node));
                to.setNodeCenter(copy, from.getNodeCenterX(node), from.getNodeCenterY(node));
            }
            // A node listed twice is copied twice, and both copies are reported. Edges then attach
            // to the later copy, whose entry replaces the first.
            copies.put(node, copy);
            // Every node copy is reported before any edge is copied.
            context.nodeCopied(node, copy);
        }
        for (edges.toFirst(); edges.ok(); edges.next()) {
            Edge edge = edges.edge();
            Node s = (Node) copies.get(edge.source());
            Node t = (Node) copies.get(edge.target());
            // An edge with an end outside the node cursor is neither copied nor reported.
            if (s != null && t != null) {
                context.edgeCopied(edge, target.createEdge(s, t));
            }
        }
    }
}
