package app.render.box;

import graph.geom.Insets2;

import java.util.Collection;

/**
 * An item of a box layout: its size, insets and children.
 */
interface BoxItem
{
  double getWidth();

  /**
   * Width is the only size that can be set; height has no setter.
   */
  void setWidth(double width);

  double getHeight();

  Insets2 getInsets();

  int getChildCount();

  Collection getChildren();
}
