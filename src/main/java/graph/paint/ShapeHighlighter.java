/*
 * Keeps a mutable rectangle that is filled with a translucent grey and used for hit tests and
 * bounds, and the static getRect exposes that same instance within the package.
 */
package graph.paint;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * A Drawable that implements a highlight based on a shape.
 */
class ShapeHighlighter implements Drawable
{
  private Rectangle2D.Double rect = new Rectangle2D.Double();
  private Color fillColor = new Color(100, 100, 100, 100);

  private ShapeHighlighter()
  {
  }

  public void setRect(double x, double y, double width, double height)
  {
    rect.setRect(x, y, width, height);
  }

  public void paint(Graphics2D gfx)
  {
    // The caller's colour is saved and restored so the fill colour does not carry over into later
    // painting.
    Color color = gfx.getColor();
    gfx.setColor(fillColor);
    gfx.fill(rect);
    gfx.setColor(color);
    return;
  }

  public boolean contains(double x, double y)
  {
    return rect.contains(x, y);
  }

  public Rectangle getBounds()
  {
    // The integer bounds enclose the double rectangle, so fractional edges round outward.
    return rect.getBounds();
  }

  ShapeHighlighter(HighlighterAccess access)
  {
    this();
  }

  static Rectangle2D.Double getRect(ShapeHighlighter highlighter)
  {
    return highlighter.rect;
  }
}
