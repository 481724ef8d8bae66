package graph.paint;

import graph.base.Graph;
import graph.base.Node;

/**
 * An undoable edit for removing a node from a graph.
 */
class NodeRemoveEdit extends BaseUndoableEdit {

    Node node;
    Graph graph;

    NodeRemoveEdit(Graph graph, Node node) {
        this.node = node;
        this.graph = graph;
    }

    /**
     * Undo reinserts the removed node, and redo removes the same node object again.
     */
    public void undo() {
        super.undo();
        graph.reInsertNode(node);
    }

    public void redo() {
        super.redo();
        graph.removeNode(node);
    }

}
