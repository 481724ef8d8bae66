package graph.paint;

import graph.base.Edge;
import graph.base.Graph;

/**
 * An undoable edit for inserting an edge into the graph.
 */
class EdgeInsertEdit extends BaseUndoableEdit {

    Edge connector;
    Graph graph;

    EdgeInsertEdit(Graph graph, Edge connector) {
        this.connector = connector;
        this.graph = graph;
    }

    /**
     * Undo removes the edge, and redo puts the same edge object back with reInsertEdge.
     */
    public void undo() {
        super.undo();
        graph.removeEdge(connector);
    }

    public void redo() {
        super.redo();
        graph.reInsertEdge(connector);
    }

}
