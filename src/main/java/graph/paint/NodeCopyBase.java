package graph.paint;

import graph.base.Graph;
import graph.base.Node;
import graph.base.NodeContainer;

/**
 * A record of a change to nodes of a graph.
 */
abstract class NodeCopyBase extends AbstractStore {
    /** The nodes the change was made to. */
    final NodeContainer nodes = new NodeContainer();

    /**
     * Starts with no nodes recorded.
     */
    NodeCopyBase(Graph graph) {
        super(graph);
    }

    NodeCopyBase(Graph graph, Node node) {
        super(graph);
        nodes.add(node);
    }

    NodeCopyBase(Graph graph, NodeContainer container) {
        super(graph);
        // The nodes are added to this record's own container; the caller's container is not kept.
        nodes.addAll(container);
    }
}
