package graph.paint.hierarchy;

import graph.base.Node;

/**
 * Data of edges that link nodes at different levels of a hierarchy.
 */
public interface InterEdgeKeys {

  public Node getSourceNode();

  public Node getTargetNode();

  /**
   * Key for the port data of the source side.
   */
  public static final String SOURCE_PORT = "HierarchyManager.InterEdgeData.SOURCE_PORT";

  /**
   * Key for the port data of the target side.
   */
  public static final String TARGET_PORT = "HierarchyManager.InterEdgeData.TARGET_PORT";

  /**
   * provides data for the keys <code>SOURCE_PORT</code> and
   * <code>TARGET_PORT</code>
   */
  public Object getPortData(String key);

  public Object getData(String key);

  /**
   * Returns an Object, presumably the value held before under the key.
   */
  public Object setData(String key, Object newValue);
}
