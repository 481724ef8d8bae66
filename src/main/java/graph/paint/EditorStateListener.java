package graph.paint;

import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

/**
 * Tells a NodeCellEditor that its editor has committed or cancelled.
 */
class EditorStateListener implements CellEditorListener {
    private final NodeCellEditor owner;

    EditorStateListener(NodeCellEditor owner) {
        this.owner = owner;
    }

    public void editingStopped(ChangeEvent e) {
        // Only forwards. The ChangeEvent is not passed on, so the owner cannot tell which editor
        // fired.
        owner.cellEditingStopped();
    }

    public void editingCanceled(ChangeEvent e) {
        owner.cellEditingCanceled();
    }
}
