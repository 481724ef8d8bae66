package graph.paint;

import graph.base.Graph;

/**
 * An undoable edit that begins the graph's edit on undo and ends it on redo.
 */
class HideEdgeEdit extends BaseUndoableEdit {

    private Graph graph;

    /**
     * Creates a new HideEdgeEdit.
     */
    HideEdgeEdit(Graph g) {
        this.graph = g;
    }

    /**
     * Undo begins the graph edit and redo ends it, the reverse of ShowEdgeEdit.
     */
    public void undo() {
        super.undo();
        graph.firePreEvent();
    }

    public void redo() {
        super.redo();
        graph.firePostEvent();
    }

}
