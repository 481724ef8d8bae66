package graph.paint;

import javax.swing.CellEditor;
import javax.swing.JComponent;

/**
 * Edits the value of a node in place, through a Swing component shown over the node.
 */
public interface NodeEditor extends CellEditor {
    /**
     * The component that edits the value of the node's realizer.
     */
    JComponent getNodeCellEditorComponent(GraphView view, Element node, Object value, boolean selected);
}
