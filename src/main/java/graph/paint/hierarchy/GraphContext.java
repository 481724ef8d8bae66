package graph.paint.hierarchy;

import graph.base.Node;

import java.util.HashMap;
import java.util.Map;

/**
 * The end nodes of an edge that links nodes at different levels of a hierarchy, with data under
 * string keys: its own, and what it takes from the context it lies in.
 */
public class GraphContext {
  private final Node sourceNode;
  private final Node targetNode;
  private final GraphContext parent;
  private final Map data = new HashMap();

  /**
   * @param parent the context whose data this one takes where it holds none, or null
   */
  public GraphContext(Node sourceNode, Node targetNode, GraphContext parent) {
    this.sourceNode = sourceNode;
    this.targetNode = targetNode;
    this.parent = parent;
  }

  public Node getSourceNode() {
    return sourceNode;
  }

  public Node getTargetNode() {
    return targetNode;
  }

  /**
   * The value under the key, taken from the enclosing context where this one holds none.
   */
  public Object get(String key) {
    Object value = data.get(key);
    // A null held here also falls through to the enclosing contexts, up the whole chain.
    return value == null && parent != null ? parent.get(key) : value;
  }

  /**
   * The value this context itself holds under the key.
   */
  public Object getLocal(String key) {
    // No fallback to the enclosing context.
    return data.get(key);
  }

  /**
   * Stores a value and returns the one this context held before.
   */
  public Object put(String key, Object value) {
    // A null value is stored and then reads through to the enclosing context.
    return data.put(key, value);
  }
}
