/*
 * Paints a box element in up to two passes: first an optional inset ring between the outer bounds
 * and the margin-reduced inner rectangle, then the body. Subclasses supply the margin and the
 * BorderStyle. An outlined painter draws strokes and a non-outlined one fills, unless the static
 * fallThrough flag makes an outlined painter draw and then fill as well. The bounds rectangle is
 * reused as scratch space, so the order of setFrame calls decides which shape each draw or fill
 * uses.
 */
package app.render.box;

import graph.geom.Insets2;
import graph.paint.Element;
import graph.paint.ShapePainter;

import java.awt.Graphics2D;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;

/**
 * Base painter that paints the inset area, the outline and the body of
 * an element.
 */
abstract class BoxPainter extends ShapePainter
{

  private final boolean outlined;

  /**
   * Creates a new BoxPainter instance.
   */
  BoxPainter(boolean outlined)
  {
    this.outlined = outlined;
  }


  public void paint(Element item, Graphics2D g)
  {
    // Invisible items are skipped, and the graphics state is restored in finally so a failing
    // paint leaves no stroke or color changes behind.
    if (item.isVisible()) {
      saveState(g);
      try {
        paintNode(item, g, false);
      } finally {
        restoreState(g);
      }
    }
  }


  /**
   * Paints a node.
   */
  protected void paintNode(Element item, Graphics2D g, boolean selected)
  {
    // When true, an outlined painter goes on from drawing to filling instead of returning.
    boolean outlineAfterInsetsStroke = BoxElement.fallThrough;
    Rectangle2D r = BoxGeometry.boundsOf(item);
    final double x = r.getX();
    final double y = r.getY();
    final double w = r.getWidth();
    final double h = r.getHeight();
    final BoxElement itemBounds = BoxGeometry.boxElementOf(item);
    final BorderStyle style = getBorderStyle(item);

    Insets2 margin = getMargin(item);
    if (margin.top > 0 || margin.left > 0 || margin.bottom > 0 || margin.right > 0) {
      if ((style.insetFill(itemBounds) != null)
          || ((style.insetStroke(itemBounds) != null)
          && (style.insetColor(itemBounds) != null))) {
        // For bounds 0,0,100x50 with left and right margins of 5 and top and bottom margins of 10,
        // the inner rectangle is 5,10,90x30.
        double innerX = x + margin.left;
        double innerY = y + margin.top;
        double innerW = w - margin.left - margin.right;
        double innerH = h - margin.top - margin.bottom;

        // an outlined painter only draws the outer frame, otherwise the inset ring is filled
        insetArea:
        {
          if (outlined) {
            if ((style.insetStroke(itemBounds) == null)
                || (style.insetColor(itemBounds) == null))
              break insetArea;
            r.setFrame(x, y, w, h);
            g.setStroke(style.insetStroke(itemBounds));
            g.setColor(style.insetColor(itemBounds));
            g.draw(r);
            if (!outlineAfterInsetsStroke)
              break insetArea;
          }
          if (style.insetFill(itemBounds) != null) {
            // The outer area must be captured before r is overwritten with the inner rectangle;
            // the subtraction then leaves only the ring.
            Area a = new Area(r);
            r.setFrame(innerX, innerY, innerW, innerH);
            a.subtract(new Area(r));
            g.setColor(style.insetFill(itemBounds));
            g.fill(a);
          }
        }
        // From here on the outline and body are painted on the inner rectangle, not on the full
        // bounds.
        r.setFrame(innerX, innerY, innerW, innerH);
      }
    }

    if (outlined) {
      if ((style.outlineStroke(itemBounds) == null)
          || (style.outlineColor(itemBounds) == null))
        return;
      g.setStroke(style.outlineStroke(itemBounds));
      g.setColor(style.outlineColor(itemBounds));
      g.draw(r);
      if (!outlineAfterInsetsStroke)
        return;
    }
    if (style.outlineFill(itemBounds) != null) {
      g.setColor(style.outlineFill(itemBounds));
      g.fill(r);
    }
  }


  abstract Insets2 getMargin(Element item);

  abstract BorderStyle getBorderStyle(Element item);

}
