package app.render.box;

import graph.paint.Element;

import java.awt.geom.Rectangle2D;

/**
 * Geometry of the elements a box painter paints.
 */
final class BoxGeometry
{
  /**
   * A new rectangle with the element's bounds.
   */
  static Rectangle2D boundsOf(Element item)
  {
    // A new rectangle on every call, so a caller may change it without touching the element.
    return new Rectangle2D.Double(item.getX(), item.getY(), item.getWidth(), item.getHeight());
  }

  static BoxElement boxElementOf(Element item)
  {
    // Throws ClassCastException unless the element is a BoxElement.
    return (BoxElement) item;
  }
}
