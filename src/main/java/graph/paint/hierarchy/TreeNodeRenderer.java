package graph.paint.hierarchy;

import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Renders a node of the hierarchy tree with the text its view holds for it, which
 * {@link TreeView#convertValueToText} gives the renderer.
 */
public class TreeNodeRenderer extends DefaultTreeCellRenderer {
}
