package graph.paint.hierarchy;

import javax.swing.Icon;

/**
 * The icons a group node shows: the action a click on it performs.
 */
public class ShapeNodeRealizer {
  /** Shown by an expanded group: a click collapses it. */
  public static final Icon COLLAPSED_ICON = new CrossIcon();
  /** Shown by a collapsed group: a click expands it. */
  public static final Icon EXPANDED_ICON = new CheckIcon();
}
