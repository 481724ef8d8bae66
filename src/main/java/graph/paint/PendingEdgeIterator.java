/*
 * Walks a node's incoming edges and hands selected ones to GraphEdits, pausing whenever the work
 * queue is not empty.
 */
package graph.paint;

final class PendingEdgeIterator implements Completable
{
  private final graph.base.EdgeIterator edges;
  private final GraphEdits graphEdits;

  PendingEdgeIterator(GraphEdits graphEdits, graph.base.Node node)
  {
    this.graphEdits = graphEdits;
    edges = node.inEdges();
  }

  public boolean isDone()
  {
    boolean p = Element.altMode;
    do
    {
      if (!edges.valid())
        break;
      if (graphEdits.workQueue.isEmpty() && !p)
      {
        graph.base.Edge edge = edges.current();
        graph.base.Node sourceNode = edge.source();
        graph.base.Node completedNode = graphEdits.nodeMapping.lookup(sourceNode);
        // An edge is processed when its mapped source is the start node or has already been
        // visited, or when the edge is flagged; any other edge is passed over.
        if (completedNode == GraphEdits.getStartNode(graphEdits) || graphEdits.visited.get(completedNode.index()) || edge.isFlagged())
        {
          graphEdits.processEdge(edge);
        }
        edges.advance();
      }
      else
      {
        break;
      }
    }
    while (!p);
    // The result is true only after all incoming edges have been walked, and it stays false while
    // the queue blocks progress.
    return !edges.valid();
  }
}
