package graph.paint;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractCellEditor;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 * Edits a node's value as text: Enter commits, Escape cancels. With no value yet, the node's
 * label text is edited.
 */
public class TextNodeEditor extends AbstractCellEditor implements NodeEditor {
    private final JTextField field = new JTextField();
    private GraphView view;

    /**
     * The view is repainted as the text or caret changes, since it paints the field over the node.
     */
    public TextNodeEditor() {
        // Enter in the field commits the edit.
        field.addActionListener(e -> stopCellEditing());
        // The view is only set once getNodeCellEditorComponent has been called.
        field.addCaretListener(e -> view.repaint());
        // Escape is bound on the field itself, so it works while the field has focus.
        field.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancel");
        field.getActionMap().put("cancel", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                cancelCellEditing();
            }
        });
    }

    public JComponent getNodeCellEditorComponent(GraphView view, Element node, Object value, boolean selected) {
        this.view = view;
        // A null value falls back to the node's label text.
        field.setText(value != null ? value.toString() : node.getLabelText());
        return field;
    }

    public Object getCellEditorValue() {
        // The result is always the field's text as a String.
        return field.getText();
    }
}
