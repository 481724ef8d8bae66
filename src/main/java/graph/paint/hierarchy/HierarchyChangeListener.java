package graph.paint.hierarchy;

/**
 * Receives the changes of a <code>GraphTree</code>.
 */
public interface HierarchyChangeListener {

  /**
   * Called after each change of the hierarchy.
   */
  public void hierarchyChanged(HierarchyChangeEvent event);
}
