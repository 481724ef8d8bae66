package graph.paint;

import graph.base.Graph;
import graph.base.Node;

/**
 * An undoable edit for inserting a node into a graph.
 */
class NodeInsertEdit extends BaseUndoableEdit {

    Node node;
    Graph graph;

    NodeInsertEdit(Graph graph, Node node) {
        this.node = node;
        this.graph = graph;
    }

    /**
     * Undo removes the inserted node, and redo reinserts the same node object.
     */
    public void undo() {
        super.undo();
        graph.removeNode(node);
    }

    public void redo() {
        super.redo();
        graph.reInsertNode(node);
    }

}
