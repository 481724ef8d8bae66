package graph.paint;

import graph.base.Edge;
import graph.base.Node;

/**
 * Walks depth first from a source node along outgoing edges, each end seen as the node that the
 * mapping gives for it, and hands out the edges it follows: those that reach a new node and those
 * that lead back to the source. The target node is never entered.
 */
final class ConnectionSource extends Editor {
    final NodeMapping graph;
    private final Node source;
    private final Node target;

    ConnectionSource(NodeMapping graph, Node source, Node target) {
        this.graph = graph;
        this.source = source;
        this.target = target;
        // The source is marked visited and its walk queued at construction, before any edge is
        // handed out.
        walkFrom(source);
    }

    static Node getSource(ConnectionSource connectionSource) {
        return connectionSource.source;
    }

    /**
     * Hands out the edge and walks on from its end, unless that was reached before.
     */
    void visit(Edge edge) {
        // The edge is handed out even when its end was visited; only the second walk from that end
        // is skipped.
        pending.add(edge);
        walkFrom(graph.getNode(edge.getOtherEnd()));
    }

    private void walkFrom(Node node) {
        // Visits are marked by node index, so each mapped node starts at most one walk.
        if (!visited.get(node.getIndex())) {
            visited.set(node.getIndex());
            steps.add(new ConnectedFilterIterator(this, target, node));
        }
    }
}
