package app.render.box;

import java.util.HashMap;
import java.util.Map;

/**
 * Lays out boxes; holds the extents of each row group, in its vertical and horizontal pass.
 */
class BoxLayout
{
  private final Map vertical = new HashMap();
  private final Map horizontal = new HashMap();

  /**
   * Returns the layout's own map, so a caller's changes land in the layout.
   */
  static Map verticalMap(BoxLayout layout)
  {
    return layout.vertical;
  }

  static Map horizontalMap(BoxLayout layout)
  {
    return layout.horizontal;
  }
}
