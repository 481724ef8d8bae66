package graph.paint;

import graph.base.Edge;
import graph.base.Node;
import graph.base.NodeCursor;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Hands out the nodes of a cursor in order, each followed by those of its incoming edges that are
 * flagged or whose source, seen as the node that the mapping gives for it, is the start node or a
 * node handed out before. One edge is found per step, so the walk goes only as far as the items
 * taken.
 */
final class GraphEdits implements Iterator {
    final ArrayList workQueue = new ArrayList();
    final NodeMapping nodeMapping;
    final BitSet visited = new BitSet();
    private final NodeCursor nodes;
    private final Node startNode;
    private Completable step;

    GraphEdits(NodeCursor nodes, Node startNode, NodeMapping nodeMapping) {
        this.nodes = nodes;
        this.startNode = startNode;
        this.nodeMapping = nodeMapping;
    }

    static Node getStartNode(GraphEdits graphEdits) {
        return graphEdits.startNode;
    }

    void processEdge(Edge edge) {
        workQueue.add(edge);
    }

    /**
     * Goes on with the current node's edges until there is output, then with the next node.
     */
    public boolean hasNext() {
        // Each pass either gives the pending edge step another turn or starts the next node, until
        // there is output or no nodes are left.
        while (workQueue.isEmpty()) {
            // An unfinished step gets another isDone call. Per the class rule each call looks at
            // one edge, which may queue it.
            if (step != null && !step.isDone()) {
                continue;
            }
            // No nodes are left and the queue is empty, so the walk ends.
            if (!nodes.ok()) {
                break;
            }
            Node node = nodes.node();
            nodes.next();
            // The node is marked by its mapped node's index before its edges are looked at, so
            // edges coming from it count as coming from a handed-out node.
            visited.set(nodeMapping.lookup(node).index());
            // The node itself is handed out before any of its edges.
            workQueue.add(node);
            step = new PendingEdgeIterator(this, node);
        }
        return !workQueue.isEmpty();
    }

    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Taking from the front keeps the order in which items were queued.
        return workQueue.remove(0);
    }

    public void remove() {
        throw new UnsupportedOperationException();
    }
}
