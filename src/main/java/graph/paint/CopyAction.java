/*
 * A Swing action that copies the view's selected nodes through its owner, then stores a paste
 * location in the owner's paste action under PASTE_LOCATION. The location is worked out from the
 * bounds of the selection. As a listener on the owner, it is enabled only while the selectionEmpty
 * property is false.
 */
package graph.paint;

import graph.base.NodeCursor;
import graph.layout.Extents;

import java.awt.event.ActionEvent;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;

/**
 * An action that copies the selected nodes and records the paste location.
 */
final class CopyAction extends AbstractAction implements PropertyChangeListener {

    private final CopyOwner owner;

    CopyAction(CopyOwner owner) {
        super("Copy");
        this.owner = owner;
        setEnabled(!owner.isSelectionEmpty());
        this.owner.addListener(this);
    }

    public void actionPerformed(ActionEvent e) {
        Graph2DView view = owner.currentView();
        // The copy and the paste-location update run between the view's pre and post events, and
        // updateTargets runs after both.
        view.firePreEvent();

        NodeCursor selection = view.getSelectedNodes();
        owner.copy(view, selection);

        // Rewinds the selection cursor before it is measured, because the same cursor was first
        // handed to owner.copy.
        selection.reset();
        Rectangle2D bounds = Extents.measure(view, selection);

        owner.getPasteAction().putValue(
                "PASTE_LOCATION", owner.pasteLocation(bounds.getX(), bounds.getY()));
        view.firePostEvent();
        view.updateTargets();
    }

    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().equals("selectionEmpty")) {
            setEnabled(evt.getNewValue().equals(Boolean.FALSE));
        }
    }

}
