package graph.paint.hierarchy;

import javax.swing.Icon;

/**
 * The icons a group node shows: the action a click on it performs.
 */
public class ShapeNodeRealizer {
  /** Shown by a folder, whose content is collapsed into its inner graph: a click opens it. */
  public static final Icon COLLAPSED_ICON = new CheckIcon();
  /** Shown by an open group: a click closes it. */
  public static final Icon EXPANDED_ICON = new CrossIcon();
}
