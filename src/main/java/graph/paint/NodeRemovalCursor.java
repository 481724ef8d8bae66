/*
 * Holds a set of recorded nodes and removes their counterparts from copies of the original graph.
 * For each recorded node, the copy manager finds the matching node in the copy, and that node is
 * removed when it exists and the copy's removal policy accepts it. copyFor also returns a new
 * cursor for the copy that records the nodes it actually removed. releaseFor removes the nodes
 * without recording them.
 */
package graph.paint;

import graph.base.Node;
import graph.base.NodeContainer;
import graph.base.NodeCursor;

final class NodeRemovalCursor extends NodeCopyBase {
    private final GraphCopyManager manager;

    NodeRemovalCursor(GraphCopyManager manager, graph.base.Graph graph) {
        super(graph);
        this.manager = manager;
    }

    NodeRemovalCursor(GraphCopyManager manager, graph.base.Graph graph, Node node) {
        super(graph, node);
        this.manager = manager;
    }

    NodeRemovalCursor(GraphCopyManager manager, graph.base.Graph graph, NodeContainer container) {
        super(graph, container);
        this.manager = manager;
    }

    public GraphStore copyFor(graph.base.Graph copy) {
        NodeRemovalCursor change = new NodeRemovalCursor(this.manager, copy);
        this.removeNodes(copy, change);
        return change;
    }

    public void releaseFor(graph.base.Graph copy) {
        this.removeNodes(copy, null);
    }

    private void removeNodes(graph.base.Graph copy, NodeRemovalCursor change) {
        boolean rtti = Element.breakLoops;
        RemovalPolicy policy = GraphCopyManager.getPolicy(this.manager, copy);
        NodeCursor nodes = this.nodes.cursor();
        while (nodes.valid()) {
            // A null policy accepts every node. The policy is asked about the original node, not
            // its copy.
            if (policy == null || policy.acceptRemoval(nodes.node())) {
                Node removed = GraphCopyManager.findNodeCopy(this.manager, super.original, nodes.node(), copy);
                // A recorded node with no counterpart in the copy is skipped and not treated as an
                // error.
                if (removed != null) {
                    copy.removeNode(removed);
                    if (change != null) {
                        change.nodes.add(removed);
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
