package graph.paint.hierarchy;

import graph.base.Node2;
import graph.paint.Graph2DView;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Renders a node of the hierarchy tree with the text its view holds for it.
 */
public class TreeNodeRenderer extends DefaultTreeCellRenderer {

  public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
      boolean expanded, boolean leaf, int row, boolean hasFocus) {
    Object text = value;
    if (value instanceof Node2 && ((Node2) value).getOwner() instanceof Graph2DView) {
      text = ((Graph2DView) ((Node2) value).getOwner()).getNodeText((Node2) value);
    }
    return super.getTreeCellRendererComponent(tree, text, selected, expanded, leaf, row, hasFocus);
  }
}
