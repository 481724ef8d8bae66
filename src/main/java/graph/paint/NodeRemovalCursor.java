package graph.paint;

import graph.base.Node;
import graph.base.NodeContainer;
import graph.base.NodeCursor;

/**
 * Store that, on copy or release, removes the tracked nodes from the given graph; on copy the
 * removed nodes are tracked in the new store.
 */
final class NodeRemovalCursor extends NodeCopyBase {
    private final GraphCopyManager this$0;

    NodeRemovalCursor(GraphCopyManager this$0, graph.base.Graph graph) {
        super(graph);
        this.this$0 = this$0;
    }

    NodeRemovalCursor(GraphCopyManager this$0, graph.base.Graph graph, Node node) {
        super(graph, node);
        this.this$0 = this$0;
    }

    NodeRemovalCursor(GraphCopyManager this$0, graph.base.Graph graph, NodeContainer cursor) {
        super(graph, cursor);
        this.this$0 = this$0;
    }

    public GraphStore copyFor(graph.base.Graph copy) {
        NodeRemovalCursor r0 = new NodeRemovalCursor(this.this$0, copy);
        this.removeNodes(copy, r0);
        return r0;
    }

    public void releaseFor(graph.base.Graph copy) {
        this.removeNodes(copy, (NodeRemovalCursor)null);
    }

    /**
     * Each node the policy accepts (all of them when there is no policy) is mapped into the copy
     * and removed there; unmapped nodes are skipped.
     */
    private void removeNodes(graph.base.Graph copy, NodeRemovalCursor cur) {
        boolean rtti = Element.breakLoops;
        RemovalPolicy policy = GraphCopyManager.getPolicy(this.this$0, copy);
        NodeCursor nodes = this.nodes.cursor();
        while (nodes.valid()) {
            if (policy == null || policy.acceptRemoval(nodes.node())) {
                Node removed = GraphCopyManager.findNodeCopy(this.this$0, super.original, nodes.node(), copy);
                if (removed != null) {
                    copy.removeNode(removed);
                    if (cur != null) {
                        cur.nodes.add(removed);
                    }
                }
            }

            nodes.next();
            if (rtti) {
                return;
            }
        }

    }
}
