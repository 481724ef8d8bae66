/*
 * Exposes a GraphContext through the InterEdgeKeys methods. Node and data getters forward
 * directly, port data reads the context's local value, and setData writes through to the context
 * and returns what its put returns.
 */
package graph.paint.hierarchy;

import graph.base.Node;

final class ReadOnlyContext implements InterEdgeKeys
{
  private final GraphContext context;


  ReadOnlyContext(final GraphContext context)
  {
    this.context = context;
  }


  public Node getSourceNode()
  {
    return context.getSourceNode();
  }


  public Node getTargetNode()
  {
    return context.getTargetNode();
  }


  public Object getData(final String key)
  {
    return context.get(key);
  }


  public Object getPortData(final String key)
  {
    return context.getLocal(key);
  }


  public Object setData(final String key, final Object value)
  {
    return context.put(key, value);
  }
}
