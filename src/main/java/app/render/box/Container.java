package app.render.box;

import graph.paint.Element;

/**
 * The realizer of a table node: a node with rows and columns.
 */
public class Container extends Element
{
  private final Bundle bundle = new Bundle();

  /**
   * A table of one row and one column.
   */
  public Container()
  {
    // Each constructor adds its row or column to the bundle, so the objects need not be kept.
    new Group(bundle, null);
    new Handler(bundle, null);
  }

  public Bundle getBundle()
  {
    return bundle;
  }
}
