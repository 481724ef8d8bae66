/*
 * Swing tree over a GraphTree that uses a hierarchy model by default and a TreeSelectionHandler as
 * its selection model. Cells become editable only when the root graph is a view, and node labels
 * come from the owning view. dispose installs plain replacements for both the model and the
 * selection handler before disposing the old ones.
 */
package graph.paint.hierarchy;

import graph.base.Node;
import graph.paint.Graph2DView;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeModel;

public class TreeView extends JTree
{
  public TreeView(final GraphTree tree)
  {
    this(tree, new HierarchyTreeModel(tree));
  }


  public TreeView(final GraphTree tree, TreeModel model)
  {
    super(model);
    setLargeModel(true);
    setSelectionModel(new TreeSelectionHandler(tree));
    setCellRenderer(new TreeNodeRenderer());
    // Only views get an editor; other graphs stay read-only in the tree.
    if (tree.getRootGraph() instanceof Graph2DView) {
      setEditable(true);
      setCellEditor(
              new DefaultTreeCellEditor(this, new DefaultTreeCellRenderer()));
    }
    setLargeModel(true);
  }


  /**
   * A node's text is the one its view holds for it, so that a rename starts from its label.
   */
  public String convertValueToText(Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus)
  {
    if (value instanceof Node && ((Node) value).getOwner() instanceof Graph2DView) {
      return ((Graph2DView) ((Node) value).getOwner()).getNodeText((Node) value);
    }
    // Other values, including nodes of graphs that are not views, fall back to JTree's default
    // text.
    return super.convertValueToText(value, selected, expanded, leaf, row, hasFocus);
  }


  public void dispose()
  {
    if (getModel() instanceof HierarchyTreeModel) {
      HierarchyTreeModel m = (HierarchyTreeModel) getModel();
      // The empty model is set first, so the tree stops using the old one before it is disposed.
      setModel(new DefaultTreeModel(null));
      m.dispose();
    }
    if (getSelectionModel() instanceof TreeSelectionHandler) {
      TreeSelectionHandler s =
              (TreeSelectionHandler) getSelectionModel();
      setSelectionModel(new DefaultTreeSelectionModel());
      s.dispose();
    }
  }
}
