package graph.paint;

import graph.base.Graph;

/**
 * An undoable edit that ends the graph's edit on undo and begins it on redo.
 */
class ShowEdgeEdit extends BaseUndoableEdit {

    private Graph graph;

    /**
     * Creates a new ShowEdgeEdit.
     */
    ShowEdgeEdit(Graph g) {
        this.graph = g;
    }

    /**
     * Undo ends the graph edit and redo begins it, the reverse of HideEdgeEdit.
     */
    public void undo() {
        super.undo();
        graph.firePostEvent();
    }

    public void redo() {
        super.redo();
        graph.firePreEvent();
    }

}
