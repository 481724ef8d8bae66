/*
 * Answers layout metric queries for box items. Each per-id method casts the id to BoxItem and
 * reads or writes it directly, so passing any other object throws ClassCastException. The
 * horizontal range comes from the bounds rectangle given at construction. Root children and
 * per-key insets come from the shared BoxInsets, whose list is returned as is, not copied.
 */
package app.render.box;

import graph.geom.Insets2;
import graph.base.Node;
import graph.paint.Graph2DView;

import java.awt.geom.Rectangle2D;
import java.util.Collection;

final class BoxMetrics implements LayoutMetrics
{
  private final Rectangle2D bounds;
  private final BoxInsets box;


  BoxMetrics(final Rectangle2D bounds, final BoxInsets box)
  {
    this.bounds = bounds;
    this.box = box;
  }


  public double getWidth(final Object id)
  {
    BoxItem item = (BoxItem) id;
    return item.getWidth();
  }


  public void setWidth(final Object id, final double width)
  {
    BoxItem item = (BoxItem) id;
    item.setWidth(width);
  }


  public double getHeight(Object id)
  {
    BoxItem i = (BoxItem) id;
    return i.getHeight();
  }


  /**
   * Hands back the item's insets as its bounds.
   */
  public Insets2 getBounds(Object id)
  {
    BoxItem i = (BoxItem) id;
    return i.getInsets();
  }


  public int getChildCount(Object id)
  {
    BoxItem i = (BoxItem) id;
    return i.getChildCount();
  }


  public Collection getChildren(Object id)
  {
    BoxItem i = (BoxItem) id;
    return i.getChildren();
  }


  /**
   * Zero goes into the first and third constructor positions, and w and h into the second and
   * fourth.
   */
  public Insets2 insetsOf(double w, double h)
  {
    return new Insets2(0, w, 0, h);
  }


  public double top(Insets2 i)
  {
    return i.top;
  }


  public double bottom(Insets2 i)
  {
    return i.bottom;
  }


  public double left(Insets2 i)
  {
    return i.left;
  }


  public double right(Insets2 i)
  {
    return i.right;
  }


  /**
   * X and MaxX come from the fixed bounds, not from any item.
   */
  public double getX()
  {
    return bounds.getX();
  }

  public double getMaxX()
  {
    return bounds.getMaxX();
  }


  public double getNodeX(final Graph2DView view, final Node n)
  {
    return view.getNodeX(n);
  }


  public Collection getRootChildren()
  {
    return box.children;
  }


  /**
   * Returns null when no insets were stored under the key; a stored value of another type throws
   * ClassCastException.
   */
  public Insets2 getAttribute(Object key)
  {
    return (Insets2) this.box.attributes.get(key);
  }
}
