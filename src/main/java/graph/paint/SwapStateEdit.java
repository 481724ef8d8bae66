package graph.paint;

import graph.base.Edge;

/**
 * Swaps the connector of an edge.
 */
class SwapStateEdit extends BaseUndoableEdit {

    EdgeRealizer newState;
    EdgeRealizer oldState;

    private boolean restoreBounds;

    /**
     * Creates a new SwapStateEdit.
     * @param newState the connector swapped in on undo
     * @param oldState the connector swapped in on redo
     * @param restoreBounds whether the state of the replaced connector
     * is carried over to the swapped-in connector
     */
    SwapStateEdit(EdgeRealizer newState, EdgeRealizer oldState, boolean restoreBounds) {
        this.restoreBounds = restoreBounds;
        this.newState = newState;
        this.oldState = oldState;
    }

    /**
     * Undo installs newState on the edge of the connector being replaced. With restoreBounds set,
     * newState first takes over that connector's state. The edge's graph must be a Graph2DView, or
     * the cast fails.
     */
    public void undo() {
        super.undo();
        Edge edge = oldState.getEnd();
        Graph2DView view = (Graph2DView)edge.getGraph();

        if (restoreBounds)
            newState.setState(oldState.getState());
        view.setEdgeRealizer(edge, newState);
    }

    /**
     * The mirror of undo: oldState goes back in and, with restoreBounds set, first takes
     * newState's state.
     */
    public void redo() {
        super.redo();
        Edge edge = newState.getEnd();
        Graph2DView view = (Graph2DView)edge.getGraph();

        if (restoreBounds)
            oldState.setState(newState.getState());
        view.setEdgeRealizer(edge, oldState);
    }

}
