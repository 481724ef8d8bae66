/*
 * Copies a stored set of edges into a target graph through GraphCopyManager and reconnects each
 * copy to the copies of its source and target nodes. copyFor collects the edges it keeps in a new
 * EdgeCopier bound to the target graph and returns it. releaseFor runs the same pass and passes
 * null as the collector, so nothing is collected.
 */
package graph.paint;

final class EdgeCopier extends EdgeCopyBase
{
  private final GraphCopyManager manager;

  EdgeCopier(GraphCopyManager manager, graph.base.Graph graph)
  {
        super(graph);
    this.manager = manager;
  }

  EdgeCopier(GraphCopyManager manager, graph.base.Graph g, graph.base.Edge e)
  {
        super(g, e);
    this.manager = manager;
  }

  public void releaseFor(graph.base.Graph graph)
  {
        performCopy(graph, null);
  }

  public GraphStore copyFor(graph.base.Graph graph)
  {
    EdgeCopier copy = new EdgeCopier(manager, graph);
    performCopy(graph, copy);
    return copy;
  }

  private void performCopy(graph.base.Graph graph, EdgeCopier copy)
  {
    boolean altMode = Element.altMode;
    graph.base.EdgeIterator edgeIterator = edges.cursor();
    while (edgeIterator.valid())
    {
      graph.base.Edge edge = edgeIterator.current();
      // A null result means the manager made no copy, and the edge is skipped.
      graph.base.Edge copyEdge = GraphCopyManager.copyEdge(manager, original, edge, graph);
      if (copyEdge != null)
      {
        graph.base.Node source;
        graph.base.Node target;
        source = GraphCopyManager.findNodeCopy(manager, original, edge.source(), graph);
        target = GraphCopyManager.findNodeCopy(manager, original, edge.target(), graph);
        // If either endpoint has no copy in the target graph, the new edge cannot be attached, so
        // it is removed rather than left unconnected.
        if (source != null && target != null)
        {
          graph.changeEdge(copyEdge, source, target);
          if (copy != null)
          {
            copy.addEdge(copyEdge);
          }
        }
        else
        {
          graph.removeEdge(copyEdge);
        }
      }
      edgeIterator.advance();
      if (!altMode)
      {
        continue;
      }
      break;
    }
  }
}
