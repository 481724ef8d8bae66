package graph.paint;

import java.awt.KeyboardFocusManager;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Passes each new permanent focus owner to a NodeCellEditor, which may then end its edit.
 */
class FocusOwnerListener implements PropertyChangeListener {
    private final NodeCellEditor editor;
    private final KeyboardFocusManager manager;

    FocusOwnerListener(NodeCellEditor editor, KeyboardFocusManager manager) {
        this.editor = editor;
        this.manager = manager;
    }

    public void propertyChange(PropertyChangeEvent e) {
        // The permanent owner is passed, not the current one, so temporary focus changes such as
        // to a popup are not reported as the new owner.
        NodeCellEditor.handleFocusOwner(editor, manager.getPermanentFocusOwner());
    }
}
