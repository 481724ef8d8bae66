/*
 * An undoable edit that takes copies of node and edge realizers when it is built and puts them
 * back into the view on undo. Undo records the realizers it replaces in redoStates, and redo
 * installs them again. When restoreBounds is set, the realizer being installed first takes the
 * state of the one it replaces.
 */
package graph.paint;

import graph.base.Edge;
import graph.base.EdgeCursor;
import graph.base.Node;
import graph.base.NodeCursor;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Restores saved realizers of nodes and edges.
 */
class StateSnapshotEdit extends BaseUndoableEdit {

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
            NodeCursor nodes, EdgeCursor edges, boolean restoreBounds) {
        this.restoreBounds = restoreBounds;
        this.target = target;
        // A null cursor counts as empty, so the edit can be built for nodes only or edges only.
        int ncount = nodes == null ? 0 : nodes.size();
        int ecount = edges == null ? 0 : edges.size();
        // The table's initial capacity is twice the number of captured elements.
        this.savedStates = new Hashtable(2 * (ncount + ecount));
        if (nodes != null)
            while (nodes.valid()) {
                savedStates.put(nodes.current(),
                        target.getNodeRealizer(nodes.current()).copy());
                nodes.advance();
            }
        if (edges != null)
            while (edges.valid()) {
                savedStates.put(edges.current(),
                        target.getEdgeRealizer(edges.current()).copy());
                edges.advance();
            }
    }

    public void undo() {
        super.undo();
        // redoStates is created on the first undo and reused afterwards; later undos overwrite its
        // entries key by key.
        if (redoStates == null) {
            redoStates = new Hashtable(savedStates.size());
        }
        for (Enumeration en = savedStates.keys(); en.hasMoreElements(); ) {
            Object key = en.nextElement();
            if (key instanceof Node) {
                Element newItem = target.getNodeRealizer((Node)key);
                // Keeps the realizer currently installed before it is replaced, so redo can bring
                // back that same object.
                redoStates.put(key, newItem);
                Element oldItem = (Element)savedStates.get(key);

                if (restoreBounds) {
                    // setState changes the stored object itself, so the carried-over state stays
                    // with it for later swaps.
                    oldItem.setState(newItem.getState());
                }
                target.setNodeRealizer((Node)key, oldItem);
            }
            if (key instanceof Edge) {
                EdgeRealizer newItem = target.getEdgeRealizer((Edge)key);
                redoStates.put(key, newItem);
                EdgeRealizer oldItem = (EdgeRealizer)savedStates.get(key);

                if (restoreBounds) {
                    oldItem.setState(newItem.getState());
                }
                target.setEdgeRealizer((Edge)key, oldItem);
            }
        }
    }

    public void redo() {
        super.redo();
        // redoStates exists only after undo has run, so redo relies on an earlier undo. Worked
        // case: node n has snapshot S and current realizer R. Undo installs S and maps n to R;
        // redo installs R; a second undo installs S again.
        for (Enumeration en = redoStates.keys(); en.hasMoreElements(); ) {
            Object key = en.nextElement();
            if (key instanceof Node) {
                Element newItem = target.getNodeRealizer((Node)key);
                Element oldItem = (Element)redoStates.get(key);

                if (restoreBounds) {
                    oldItem.setState(newItem.getState());
                }
                target.setNodeRealizer((Node)key, oldItem);
            }
            if (key instanceof Edge) {
                EdgeRealizer newItem = target.getEdgeRealizer((Edge)key);
                EdgeRealizer oldItem = (EdgeRealizer)redoStates.get(key);

                if (restoreBounds) {
                    oldItem.setState(newItem.getState());
                }
                target.setEdgeRealizer((Edge)key, oldItem);
            }
        }
    }

}
