package app.render.box;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the extents of a box, its children and the insets stored per key.
 */
final class BoxInsets
{

  double right;

  double top;

  double bottom;

  double left;

  /**
   * Insets stored per key, read back as Insets2 by BoxMetrics.getAttribute.
   */
  final List children;

  final Map attributes;

  /**
   * Creates a new BoxInsets instance.
   */
  BoxInsets()
  {
    children = new ArrayList();
    attributes = new HashMap();
  }

}
