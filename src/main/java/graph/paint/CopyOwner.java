package graph.paint;

import graph.base.EdgeCursor;
import graph.base.NodeCursor;

import java.awt.event.ActionEvent;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Copies nodes of a view to a clipboard view and pastes them back at the location its paste
 * action holds under "PASTE_LOCATION". Tells its listeners when the view's node selection turns
 * empty or not empty ("selectionEmpty").
 */
class CopyOwner implements SelectionListener {
    private final Graph2DView view;
    private final PropertyChangeSupport listeners = new PropertyChangeSupport(this);
    /**
     * The location must be a Point2D stored under "PASTE_LOCATION" before the action runs; without
     * one, paste fails on a null location.
     */
    private final Action pasteAction = new AbstractAction("Paste") {
        public void actionPerformed(ActionEvent e) {
            paste((Point2D) getValue("PASTE_LOCATION"));
        }
    };
    private Graph2DView clipboard = new Graph2DView();
    private boolean selectionEmpty;

    CopyOwner(Graph2DView view) {
        this.view = view;
        // This is read before registering, so the first event compares against the selection at
        // construction.
        this.selectionEmpty = isSelectionEmpty();
        view.addGraphSelectionListener(this);
    }

    boolean isSelectionEmpty() {
        return view.getSelectedNodes().size() == 0;
    }

    void addListener(PropertyChangeListener listener) {
        listeners.addPropertyChangeListener(listener);
    }

    public void onGraph2DSelectionEvent(GraphEvent2 event) {
        boolean old = selectionEmpty;
        selectionEmpty = isSelectionEmpty();
        // PropertyChangeSupport fires only when old and new differ, so listeners hear each turn
        // between empty and not empty, not every selection change.
        listeners.firePropertyChange("selectionEmpty", Boolean.valueOf(old), Boolean.valueOf(selectionEmpty));
    }

    Graph2DView currentView() {
        return view;
    }

    /**
     * Replaces the clipboard with a copy of the given nodes of the view and the edges between
     * them.
     */
    void copy(Graph2DView source, NodeCursor nodes) {
        // The clipboard is replaced, not added to, so a later copy drops the earlier one.
        clipboard = new Graph2DView(source, nodes);
    }

    Action getPasteAction() {
        return pasteAction;
    }

    /**
     * Gives a value the paste action can hold under "PASTE_LOCATION".
     */
    Object pasteLocation(double x, double y) {
        return new Point2D.Double(x, y);
    }

    /**
     * Copies the clipboard into the view, its box's top-left corner at the location.
     */
    void paste(Point2D location) {
        // The move is made on this view built from the clipboard, not on the clipboard view
        // itself.
        Graph2DView copy = new Graph2DView(clipboard);
        copy.moveTo(location.getX(), location.getY());
        // Maps each clipboard node to its new node, so each edge is recreated between the new
        // nodes.
        HashMap map = new HashMap();
        for (NodeCursor nc = copy.nodes(); nc.ok(); nc.next()) {
            // The realizer is copied, so the pasted node does not share it with the clipboard.
            map.put(nc.node(), view.createNode(copy.getNodeRealizer(nc.node()).copy()));
        }
        for (EdgeCursor ec = copy.edges(); ec.ok(); ec.next()) {
            graph.base.Edge e = ec.edge();
            view.createEdgeWith((graph.base.Node) map.get(ec.edge().source()), (graph.base.Node) map.get(ec.edge().target()), copy.getEdgeRealizer(e).copy());
        }
    }
}
