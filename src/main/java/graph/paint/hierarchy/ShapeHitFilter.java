package graph.paint.hierarchy;

import graph.geom.Bounds;
import graph.paint.Element;
import graph.paint.GraphView;
import graph.paint.HitRegion;
import graph.paint.HitResult;

import java.awt.geom.Rectangle2D;

/**
 * A hit on the group symbol of a node: the node is hit and the symbol's box is the active region.
 */
public class ShapeHitFilter extends HitResult {
  public ShapeHitFilter(GroupNodePainter painter, Element element, GraphView view) {
    setNode(element.getNode());
    // The hit region is the box of the painter's state label for this element, not the node's own
    // bounds.
    Bounds b = painter.getStateLabel(element).getBounds();
    setRegion(new HitRegion(new Rectangle2D.Double(b.x, b.y, b.width, b.height), true));
  }
}
