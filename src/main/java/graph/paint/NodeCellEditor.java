/*
 * Lets the user edit a node in place by placing a Swing editor component over its realizer. An
 * editor is looked up per node from a data provider. Editing starts on a double click or through
 * editNode. Starting an edit adds the component to the view's component layer, together with a
 * mouse handler and a drawable overlay translated to the node's position, and registers a keyboard
 * focus watcher. cellEditingStopped writes the editor value into the user object map, and both it
 * and cellEditingCanceled remove the component and reactivate the parent mode. A press on another
 * node, or focus moving elsewhere in the view's window, stops the edit, or cancels it if stopping
 * is refused.
 */
package graph.paint;

import java.applet.Applet;
import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.beans.PropertyChangeListener;
import java.util.EventObject;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.event.CellEditorListener;

import graph.base.Node;
import graph.base.NodeMap;
import graph.util.DataProvider;
import graph.util.ProviderFactory;

public class NodeCellEditor extends ViewMode {

    private final DataProvider editorMap;
    private final NodeMap userObjects;
    private NodeEditor editor = null;
    private Element editingRealizer = null;
    private JComponent editorComponent = null;
    /**
     * Added to each editor when its edit starts and removed again in cellEditingStopped and
     * cellEditingCanceled.
     */
    private final CellEditorListener editorListener = new EditorStateListener(this);

    /**
     * Set while an editor component is installed and cleared in removeEditor; the mouse methods
     * forward to it first.
     */
    private EditorMouseHandler mouseHandler;
    private ComponentOverlay editorOverlay;

    public NodeCellEditor(NodeEditor source, NodeMap userObjects) {
        this(ProviderFactory.create(source), userObjects);
    }

    public NodeCellEditor(DataProvider editorMap, NodeMap userObjects) {
        this.editorMap = editorMap;
        this.userObjects = userObjects;
    }

    /**
     * Returns false when the node has no editor, when a running edit refuses to stop, or when the
     * editor rejects the event; a null event skips the isCellEditable check.
     */
    public boolean editNode(Node node, EventObject event) {
        if (!isNodeEditable(node)) {
            return false;
        }
        if (isCellEditing() && !stopCellEditing()) {
            return false;
        }
        Element realizer = getGraph().getNodeRealizer(node);
        NodeEditor editor = getNodeCellEditor(node);
        if (editor != null && (event == null || editor.isCellEditable(event))) {
            startCellEditing(realizer, editor);
            // The click that started the edit is passed on to the new mouse handler, so it also
            // reaches the editor component.
            if ((event instanceof MouseEvent)&&(((MouseEvent) event).getID() == MouseEvent.MOUSE_CLICKED)&&(mouseHandler != null)&&isCellEditing()) {
                mouseHandler.mouseClicked((MouseEvent) event);
            }
            return true;
        }
        return false;
    }

    public boolean isNodeEditable(Node node) {
        return getNodeCellEditor(node) != null;
    }

    private void handleFocusChange(MouseEvent event) {
        // Outside an edit, a qualifying click on a node starts one; clicks on empty space do
        // nothing.
        if (!isCellEditing()) {
            if (!shouldStartCellEditing(event)) {
                return;
            }
            HitResult info = getHitInfo(event);
            if (info.getHitNode() == null) {
                return;
            }
            editNode(info.getHitNode(), event);
            if (!Element.FLAG) {
                return;
            }
        }
        // While editing, focus outside the editor layer or a press away from the edited node ends
        // the edit, stopping it if possible and cancelling otherwise.
        checkFocusOwner(KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner());
        if (isCellEditing() && event.getID() == MouseEvent.MOUSE_PRESSED) {
            Node focusedNode = getHitInfo(event).getHitNode();
            if (focusedNode == null || focusedNode != editingRealizer.getNode()) {
                if (!stopCellEditing()) {
                    cancelCellEditing();
                }
            }
        }
    }

    public Object getUserObject(Node node) {
        return userObjects.get(node);
    }

    public void setUserObject(Node node, Object newValue) {
        userObjects.set(node, newValue);
    }

    protected boolean shouldStartCellEditing(MouseEvent event) {
        // By default a double click starts editing; subclasses can override this to change the
        // trigger.
        return event.getID() == MouseEvent.MOUSE_CLICKED && event.getClickCount() == 2;
    }

    public NodeEditor getNodeCellEditor(Node node) {
        // A missing provider and a provider value that is not a NodeEditor both mean the node is
        // not editable.
        Object editor = editorMap != null ? editorMap.get(node) : null;
        return editor instanceof NodeEditor ? (NodeEditor) editor : null;
    }

    /**
     * Editing state is tracked only by the editor field. editingRealizer keeps its last value after an
     * edit ends.
     */
    public boolean isCellEditing() {
        return editor != null;
    }

    public void startCellEditing(Element realizer, NodeEditor newEditor) {
        // A running edit is stopped, or cancelled if it refuses; if it is still active after that,
        // the new edit is not started.
        if (isCellEditing() && !stopCellEditing()) {
            cancelCellEditing();
        }
        if (!isCellEditing()) {
            editor = newEditor;
            editingRealizer = realizer;
            newEditor.addCellEditorListener(editorListener);
            // The component is built from the node's current user object and the realizer's
            // selection state.
            JComponent newEditorComponent = newEditor.getNodeCellEditorComponent(
                    view, realizer, getUserObject(realizer.getNode()), realizer.isSelected());
            installEditor(newEditorComponent, realizer);
        }
    }

    public NodeEditor getEditor() {
        return editor;
    }

    public Node getEditingNode() {
        return editingRealizer != null ? editingRealizer.getNode() : null;
    }

    public void cancelCellEditing() {
        if (editor != null) {
            // Only asks the editor to cancel; this class clears its own state when
            // cellEditingCanceled runs.
            editor.cancelCellEditing();
        }
    }

    public boolean stopCellEditing() {
        // Returns true when nothing is being edited; otherwise the editor's own answer decides
        // whether the edit ends.
        return editor == null || editor.stopCellEditing();
    }

    protected void cellEditingCanceled() {
        if (editor != null) {
            editor.removeCellEditorListener(editorListener);
            // The listener is detached and the component removed before editor is cleared, so
            // isCellEditing stays true during teardown.
            removeEditor();
            editor = null;
            reactivateParent();
        }
    }

    /**
     * editingRealizer must still be set here because the value is stored for its node before the
     * editor is detached.
     */
    protected void cellEditingStopped() {
        if (editor != null) {
            setUserObject(editingRealizer.getNode(), editor.getCellEditorValue());
            editor.removeCellEditorListener(editorListener);
            removeEditor();
            editor = null;
            reactivateParent();
        }
    }

    public void mouseMoved(MouseEvent e) {
        if (mouseHandler != null) {
            mouseHandler.mouseMoved(e);
        }
    }

    private void cancelIfFocusLost(MouseEvent event) {
        // Only presses count: a press on empty canvas or on another node ends the current edit.
        if (event.getID() == MouseEvent.MOUSE_PRESSED) {
            Node focusedNode = getHitInfo(event).getHitNode();
            if (focusedNode == null || focusedNode != editingRealizer.getNode()) {
                if (!stopCellEditing()) {
                    cancelCellEditing();
                }
            }
        }
    }

    public void mouseReleased(final MouseEvent e) {
        // While an editor is installed, the event goes to its mouse handler first, and then a
        // press elsewhere may end the edit.
        if (mouseHandler != null) {
            mouseHandler.mouseReleased(e);
            cancelIfFocusLost(e);
            if (!Element.FLAG) {
                return;
            }
        }
        handleFocusChange(e);
    }

    public void mouseDragged(final MouseEvent e) {
        if (mouseHandler != null) {
            mouseHandler.mouseDragged(e);
            cancelIfFocusLost(e);
            if (!Element.FLAG) {
                return;
            }
        }
        handleFocusChange(e);
    }

    public void mousePressed(final MouseEvent e) {
        if (mouseHandler != null) {
            mouseHandler.mousePressed(e);
            cancelIfFocusLost(e);
            if (!Element.FLAG) {
                return;
            }
        }
        handleFocusChange(e);
    }

    public void mouseClicked(final MouseEvent e) {
        if (mouseHandler != null) {
            mouseHandler.mouseClicked(e);
            cancelIfFocusLost(e);
            if (!Element.FLAG) {
                return;
            }
        }
        handleFocusChange(e);
    }

    protected void installEditor(JComponent newEditor, Element realizer) {
        // Gives focus a way back to the canvas when traversal leaves the editor component.
        if (newEditor.getNextFocusableComponent() == null) {
            newEditor.setNextFocusableComponent(view.getCanvasComponent());
        }
        view.getComponentLayer().add(newEditor);
        editorComponent = newEditor;

        EditorMouseHandler mouseHandler = new EditorMouseHandler();
        // The new mouse handler is installed as the child mode for the duration of the edit.
        setChild(mouseHandler, null, null, null);
        this.mouseHandler = mouseHandler;

        // The mouse handler and overlay share one translation to the realizer's x and y, while the
        // component itself sits at 0,0 and is sized to the realizer.
        AffineTransform transform = AffineTransform.getTranslateInstance(realizer.getX(), realizer.getY());
        mouseHandler.setComponent(newEditor, transform);

        editorOverlay = new ComponentOverlay(view, newEditor, transform);
        view.addDrawable(editorOverlay);

        newEditor.setBounds(0, 0, (int) realizer.getWidth(), (int) realizer.getHeight());
        newEditor.validate();
        newEditor.requestFocusInWindow();
        newEditor.repaint();

        // At most one focus watcher is registered at a time; removeEditor unregisters it.
        if (focusListener == null) {
            KeyboardFocusManager keyboardFocusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
            focusListener = new FocusOwnerListener(this, keyboardFocusManager);
            keyboardFocusManager.addPropertyChangeListener("permanentFocusOwner", focusListener);
        }
    }
    private PropertyChangeListener focusListener;

    protected void removeEditor() {
        if (focusListener != null) {
            KeyboardFocusManager.getCurrentKeyboardFocusManager().removePropertyChangeListener("permanentFocusOwner", focusListener);
            focusListener = null;
        }
        if (editorComponent != null) {
            // Control returns from the mouse handler before the component and overlay are removed
            // and the canvas is repainted to clear them.
            mouseHandler.reactivateParent();
            view.getComponentLayer().remove(editorComponent);
            view.removeDrawable(editorOverlay);
            view.getCanvasComponent().repaint();
            mouseHandler = null;
        }
        editorComponent = null;
    }

    /**
     * Walks up from the focus owner. Focus inside the component layer keeps the edit; reaching the
     * view's own root window ends it; another window or no owner leaves it alone.
     */
    private void checkFocusOwner(Component focusOwner) {
        boolean flagTemp = Element.FLAG;
        if (!isCellEditing()) {
            return;
        }
        Component ancestor = focusOwner;
        do {
            if (ancestor == null) {
                break;
            }
            if (ancestor == view.getComponentLayer()) {
                return;
            }
            // An applet with no parent also counts as a top-level root here.
            if ((ancestor instanceof Window)||((ancestor instanceof Applet)&&(ancestor.getParent() == null))) {
                if( ancestor == SwingUtilities.getRoot(view) ) {
                    if (!stopCellEditing()) {
                        cancelCellEditing();
                    }
                }
                return;
            }
            ancestor = ancestor.getParent();
            if (flagTemp) {
                return;
            }
        } while (!flagTemp);
    }

    /**
     * Static access to the private focus check for code outside this class.
     */
    static void handleFocusOwner(NodeCellEditor editor, Component focusOwner) {
        editor.checkFocusOwner(focusOwner);
    }
}
