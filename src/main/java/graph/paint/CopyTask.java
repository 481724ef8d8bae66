package graph.paint;

import graph.base.Edge;
import graph.base.EdgeCursor;
import graph.base.EdgeSet;
import graph.base.Graph;
import graph.base.Node;
import graph.base.NodeContainer;
import graph.base.NodeCursor;
import graph.util.CopyContext;

/**
 * Copies nodes and edges of one graph into another, telling the copy context of every copy.
 */
final class CopyTask {
    private final CopyContext context;
    private final LayerSet layers;

    CopyTask(GraphCopyManager manager, CopyContext context, LayerSet layers) {
        this.context = context;
        this.layers = layers;
    }

    /**
     * Copies the nodes into the target; each copy is added to the recorder when one is given.
     */
    void copyNodes(Graph source, NodeCursor nodes, Graph target, NodeContainer recorder) {
        // The cursor is rewound first, so a cursor moved before still copies all its nodes.
        for (nodes.toFirst(); nodes.ok(); nodes.next()) {
            Node copy = target.createNode();
            context.nodeCopied(nodes.node(), copy);
            if (recorder != null) {
                recorder.add(copy);
            }
        }
    }

    /**
     * Copies the nodes, then each edge whose two ends have copies in the target, copied now or
     * before; the copies are added to the recorders when they are given.
     */
    void copySubgraph(Graph source, NodeCursor nodes, EdgeCursor edges, Graph target, NodeContainer nodeRecorder, EdgeSet edgeRecorder) {
        // Nodes are copied first, so the edge loop finds copies of ends that are in this batch.
        copyNodes(source, nodes, target, nodeRecorder);
        for (edges.toFirst(); edges.ok(); edges.next()) {
            Edge edge = edges.edge();
            // The ends are looked up in the target, so ends copied by an earlier call count too.
            Node s = layers.nodeIn(edge.source(), target);
            Node t = layers.nodeIn(edge.target(), target);
            // An edge with an end that has no copy in the target is skipped; this is not an error.
            if (s != null && t != null) {
                Edge copy = target.createEdge(s, t);
                context.edgeCopied(edge, copy);
                if (edgeRecorder != null) {
                    edgeRecorder.add(copy);
                }
            }
        }
    }
}
