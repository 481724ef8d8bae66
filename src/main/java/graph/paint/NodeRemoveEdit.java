package graph.paint;

import graph.base.Graph;
import graph.base.Node2;

/**
 * An undoable edit that removes a node on undo and re-inserts it on redo.
 */
class NodeRemoveEdit extends BaseUndoableEdit {

    Node2 node;
    Graph graph;

    NodeRemoveEdit(Graph graph, Node2 node) {
        this.node = node;
        this.graph = graph;
    }

    /**
     * Undo calls removeNode and redo calls reInsertNode, both on the same node object.
     */
    public void undo() {
        graph.removeNode(node);
    }

    public void redo() {
        graph.reInsertNode(node);
    }

}
