package graph.paint;

import graph.base.ConnectorEnd;
import graph.base.EdgeCursor;
import graph.base.Node2;
import graph.base.NodeCursor2;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Restores saved realizers of nodes and edges.
 */
class StateSnapshotEdit extends BaseUndoableEdit {

    /**
     * savedStates maps each element to the snapshot taken at construction. redoStates maps it to
     * the realizer that undo replaced.
     */
    Hashtable savedStates;
    Hashtable redoStates;
    Graph2DView target;

    private boolean restoreBounds;

    /**
     * Creates a new StateSnapshotEdit.
     * @param nodes nodes whose states to capture
     * @param edges edges whose states to capture
     */
    StateSnapshotEdit(Graph2DView target,
            NodeCursor2 nodes, EdgeCursor edges, boolean restoreBounds) {
        boolean strict = Model.strictMode;
        this.restoreBounds = restoreBounds;
        this.target = target;
        // A null cursor counts as empty.
        int ncount = nodes == null ? 0 : nodes.size();
        int ecount = edges == null ? 0 : edges.size();
        // The capacity is twice the element count, so 3 nodes and 2 edges give 10.
        this.savedStates = new Hashtable(2 * (ncount + ecount));
        if (nodes != null)
            while (nodes.valid()) {
                savedStates.put(nodes.current(),
                        target.getNodeRealizer(nodes.current()).snapshot());
                nodes.advance();
                if (strict)
                    return;
            }
        if (edges != null)
            while (edges.valid()) {
                savedStates.put(edges.current(),
                        target.getEdgeRealizer(edges.current()).snapshot());
                edges.advance();
                if (strict)
                    break;
            }
    }

    public void undo() {
        boolean strict = Model.strictMode;
        // redoStates is created on the first undo only. Later undos overwrite its entries with the
        // realizers current at that time.
        if (redoStates == null) {
            redoStates = new Hashtable(savedStates.size());
        }
        for (Enumeration en = savedStates.keys(); en.hasMoreElements(); ) {
            Object key = en.nextElement();
            if (key instanceof Node2) {
                Model newItem = target.getNodeRealizer((Node2)key);
                redoStates.put(key, newItem);
                Model oldItem = (Model)savedStates.get(key);

                // With restoreBounds set, the restored realizer takes over the state of the one it
                // replaces.
                if (restoreBounds) {
                    oldItem.setState(newItem.getState());
                }
                target.setModel((Node2)key, oldItem);
            }
            if (key instanceof ConnectorEnd) {
                Connector newItem = target.getEdgeRealizer((ConnectorEnd)key);
                redoStates.put(key, newItem);
                Connector oldItem = (Connector)savedStates.get(key);

                if (restoreBounds) {
                    oldItem.setState(newItem.getState());
                }
                target.setConnector((ConnectorEnd)key, oldItem);
                if (strict)
                    break;
            }
        }
    }

    public void redo() {
        boolean strict = Model.strictMode;
        // Redo needs a prior undo, because redoStates is null until then and this loop would
        // throw.
        for (Enumeration en = redoStates.keys(); en.hasMoreElements(); ) {
            Object key = en.nextElement();
            if (key instanceof Node2) {
                Model newItem = target.getNodeRealizer((Node2)key);
                Model oldItem = (Model)redoStates.get(key);

                if (restoreBounds) {
                    oldItem.setState(newItem.getState());
                }
                target.setModel((Node2)key, oldItem);
            }
            if (key instanceof ConnectorEnd) {
                Connector newItem = target.getEdgeRealizer((ConnectorEnd)key);
                Connector oldItem = (Connector)redoStates.get(key);

                if (restoreBounds) {
                    oldItem.setState(newItem.getState());
                }
                target.setConnector((ConnectorEnd)key, oldItem);
                if (strict)
                    break;
            }
        }
    }

}
