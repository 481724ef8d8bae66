/*
 * A box-layout item that stands for the object under its key, with a fixed height and insets, a
 * width that setWidth can reset, and its own list of child items.
 */
package app.render.box;

import graph.geom.Insets2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * An item of a box layout that stands for the object under its key.
 */
class KeyedItem implements BoxItem, ItemRef
{
  Object key;
  private double width;
  private final double height;
  private final Insets2 insets;
  private final List children = new ArrayList();

  KeyedItem(Object key, double width, double height, Insets2 insets)
  {
    this.key = key;
    this.width = width;
    this.height = height;
    this.insets = insets;
  }

  public double getWidth()
  {
    return width;
  }

  public void setWidth(double width)
  {
    this.width = width;
  }

  public double getHeight()
  {
    return height;
  }

  public Insets2 getInsets()
  {
    return insets;
  }

  public int getChildCount()
  {
    return children.size();
  }

  /**
   * Returns the list itself; nothing in the class adds to it, so children are added through this
   * list.
   */
  public Collection getChildren()
  {
    return children;
  }
}
