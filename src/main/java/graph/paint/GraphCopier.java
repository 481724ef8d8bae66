package graph.paint;

import graph.base.EdgeSet;

import java.util.HashSet;

final class GraphCopier extends NodeCopyBase
{
  private final GraphCopyManager graphCopier;

  GraphCopier(GraphCopyManager copier, graph.base.Graph g)
  {
        super(g);
    graphCopier = copier;
  }

  GraphCopier(GraphCopyManager editor, graph.base.Graph sourceGraph, graph.base.NodeContainer nc)
  {
        super(sourceGraph, nc);
    graphCopier = editor;
  }

  public void releaseFor(graph.base.Graph g)
  {
        performCopy(g, null);
    return;
  }

  public GraphStore copyFor(graph.base.Graph theGraph)
  {
    GraphCopier copy = new GraphCopier(graphCopier, theGraph);
    performCopy(theGraph, copy);
    return copy;
  }

  /**
   * Pass one copies the nodes. A detached copy is reinserted into theGraph. A copy in another
   * graph, or a missing copy, queues the original node for CopyTask.
   */
  private void performCopy(graph.base.Graph theGraph, GraphCopier copy)
  {
    boolean p = Element.altMode;
    HashSet allCopiedNodes = new HashSet();
    graph.base.NodeContainer toBeCopied = new graph.base.NodeContainer();
    graph.base.NodeCursor nodeCursor = nodes.cursor();
    while (nodeCursor.valid())
    {
      graph.base.Node node = nodeCursor.current();
      // Every node is recorded, including ones whose copy failed, so their edges are still
      // considered.
      allCopiedNodes.add(node);
      graph.base.Node nodeCopy = GraphCopyManager.copyNode(graphCopier, original, node, theGraph);
      if (nodeCopy != null)
      {
        if (nodeCopy.getGraph() == null)
        {
          theGraph.reInsertNode(nodeCopy);
          if (copy != null)
          {
            copy.nodes.add(nodeCopy);
          }
        }
        else if (nodeCopy.getGraph() != theGraph)
        {
          toBeCopied.add(node);
        }
      }
      else
      {
        toBeCopied.add(node);
      }
      nodeCursor.advance();
      if (!p)
      {
        continue;
      }
      break;
    }
    // Pass two copies edges whose two ends are both in the set. copiedEdges stops an edge from
    // being handled again when it is seen from its other end.
    HashSet copiedEdges = new HashSet();
    EdgeSet edgesToCopy = new EdgeSet();
    nodeCursor = nodes.cursor();
    while (nodeCursor.valid())
    {
      graph.base.Node sourceNode = nodeCursor.current();
      graph.base.EdgeIterator edgeIterator = sourceNode.edges();
      while (edgeIterator.valid())
      {
        graph.base.Edge edge = edgeIterator.current();
        boolean alreadyCopied = copiedEdges.contains(edge);
        if (p)
        {
          continue;
        }

        if (!alreadyCopied && allCopiedNodes.contains(edge.opposite(sourceNode)))
        {
          copiedEdges.add(edge);
          graph.base.Edge copyEdge = GraphCopyManager.copyEdge(graphCopier, original, edge, theGraph);
          if (copyEdge != null)
          {
            if (copyEdge.getGraph() == null)
            {
              graph.base.Node source = copyEdge.source();
              graph.base.Node target = copyEdge.target();
              // A detached edge copy is reinserted only when both of its ends already lie in
              // theGraph; otherwise the original edge is queued.
              if (source == null || source.getGraph() != theGraph || target == null || target.getGraph() != theGraph)
              {
                edgesToCopy.add(edge);
              }
              else
              {
                theGraph.reInsertEdge(copyEdge);
              }
            }

            else if (copyEdge.getGraph() != theGraph)
            {
              edgesToCopy.add(edge);
            }
          }
          else
          {
            edgesToCopy.add(edge);
          }
        }
        edgeIterator.advance();
        if (p)
        {
          break;
        }
      }
      nodeCursor.advance();
      if (p)
      {
        break;
      }
    }

    // Queued nodes and edges are copied together at the end, with their copies recorded in copy
    // when one is given.
    graph.util.CopyContext copyContext = GraphCopyManager.getCopyContext(graphCopier, theGraph);
    LayerSet layerSet = GraphCopyManager.getLayerSet(graphCopier, theGraph);
    CopyTask task = new CopyTask(graphCopier, copyContext, layerSet);
    graph.base.Graph sourceGraph = original;
    graph.base.Graph g = theGraph;
    task.copySubgraph(sourceGraph, toBeCopied.cursor(), edgesToCopy.cursor(), g, copy != null ? copy.nodes : null, null);
  }

}
