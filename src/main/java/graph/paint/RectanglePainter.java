/*
 * Binds a fixed rectangle to a RectangleDrawer so it can act as a Drawable, with painting and
 * bounds both forwarded using that same rectangle.
 */
package graph.paint;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

class RectanglePainter implements Drawable
{
  private final Rectangle2D rect;
  private final RectangleDrawer drawer;

  RectanglePainter(RectangleDrawer drawer, Rectangle2D rect)
  {
    this.drawer = drawer;
    this.rect = rect;
  }

  public void paint(Graphics2D gfx)
  {
    drawer.paintRect(gfx, rect);
  }

  public Rectangle getBounds()
  {
    return drawer.getRectBounds(rect);
  }
}
