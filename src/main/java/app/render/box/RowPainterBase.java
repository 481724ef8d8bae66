package app.render.box;

import graph.base.Node;
import graph.paint.Element;
import graph.paint.Graph2DView;
import graph.paint.hierarchy.GraphTree;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * Base of the table row painters; they share one row geometry.
 */
abstract class RowPainterBase
{
  /**
   * Each getRowGeometry call overwrites this shared geometry, so a caller must finish with one
   * result before asking again.
   */
  private final RowGeometry geometry = new RowGeometry();

  RowPainterBase(PainterFactory factory)
  {
  }

  abstract void paint(Element element, Graphics2D graphics, boolean selected);

  abstract TableRowStyle getRowStyle(Element element);

  /**
   * The geometry of the element's row: the last row reaches down to the bottom of the table node
   * that holds it, the marker stands at the row's top right.
   */
  RowGeometry getRowGeometry(Element element)
  {
    Rectangle2D r = PainterSupport.getBounds(element);
    geometry.edgeX = r.getMaxX();
    geometry.lastRowBottom = r.getMaxY();
    geometry.markerTop = r.getY();
    // The marker's height is capped at 10 and its width is half of that: a row 30 high gives 10 by
    // 5, a row 6 high gives 6 by 3.
    geometry.markerHeight = Math.min(r.getHeight(), 10);
    geometry.markerWidth = geometry.markerHeight / 2;
    Node node = element.getNode();
    GraphTree tree = GraphTree.forGraph(node.getGraph());
    Node table = tree == null ? null : tree.parentOf(node);
    // Only a parent shown in a Graph2DView moves the bottom; otherwise the row's own bottom stays.
    if (table != null && table.getGraph() instanceof Graph2DView) {
      Element t = ((Graph2DView) table.getGraph()).getNodeRealizer(table);
      geometry.lastRowBottom = t.getY() + t.getHeight();
    }
    return geometry;
  }
}
