/*
 * Copies a stored node set into a target graph in two passes and then hands whatever was not
 * reused to a CopyTask. The first pass asks GraphCopyManager for a copy of each node, puts
 * detached copies back into the target, and queues nodes whose copy is missing or belongs to
 * another graph. The second pass treats edges between stored nodes the same way. copyFor collects
 * new nodes in a fresh GraphCopier; releaseFor passes null.
 */
package graph.paint;

import graph.base.EdgeSet;

import java.util.HashSet;

final class GraphCopier extends NodeCopyBase
{
  private final GraphCopyManager manager;

  GraphCopier(GraphCopyManager manager, graph.base.Graph g)
  {
        super(g);
    this.manager = manager;
  }

  GraphCopier(GraphCopyManager manager, graph.base.Graph sourceGraph, graph.base.NodeContainer nc)
  {
        super(sourceGraph, nc);
    this.manager = manager;
  }

  public void releaseFor(graph.base.Graph g)
  {
        performCopy(g, null);
  }

  public GraphStore copyFor(graph.base.Graph theGraph)
  {
    GraphCopier copy = new GraphCopier(manager, theGraph);
    performCopy(theGraph, copy);
    return copy;
  }

  private void performCopy(graph.base.Graph theGraph, GraphCopier copy)
  {
    boolean altMode = Element.altMode;
    // Every visited node is recorded so that the edge pass can tell whether an edge's other end
    // belongs to the stored set.
    HashSet allCopiedNodes = new HashSet();
    graph.base.NodeContainer toBeCopied = new graph.base.NodeContainer();
    graph.base.NodeCursor nodeCursor = nodes.cursor();
    while (nodeCursor.valid())
    {
      graph.base.Node node = nodeCursor.current();
      allCopiedNodes.add(node);
      graph.base.Node nodeCopy = GraphCopyManager.copyNode(manager, original, node, theGraph);
      if (nodeCopy != null)
      {
        // A copy with no graph is reinserted and collected, while a copy already in the target
        // graph is left as it is.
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
      if (!altMode)
      {
        continue;
      }
      break;
    }
    // Each edge is reached from both of its endpoints, and this set makes sure it is handled only
    // once.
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
        if (altMode)
        {
          continue;
        }

        // Only edges whose opposite node is also in the stored set are considered, so edges
        // leading out of the set are ignored.
        if (!alreadyCopied && allCopiedNodes.contains(edge.opposite(sourceNode)))
        {
          copiedEdges.add(edge);
          graph.base.Edge copyEdge = GraphCopyManager.copyEdge(manager, original, edge, theGraph);
          if (copyEdge != null)
          {
            if (copyEdge.getGraph() == null)
            {
              graph.base.Node source = copyEdge.source();
              graph.base.Node target = copyEdge.target();
              // A detached edge copy is reinserted only when both of its endpoints already live in
              // the target graph; otherwise the original edge is queued for the task.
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
        if (altMode)
        {
          break;
        }
      }
      nodeCursor.advance();
      if (altMode)
      {
        break;
      }
    }

    graph.util.CopyContext copyContext = GraphCopyManager.getCopyContext(manager, theGraph);
    LayerSet layerSet = GraphCopyManager.getLayerSet(manager, theGraph);
    CopyTask task = new CopyTask(manager, copyContext, layerSet);
    // The queued nodes and edges go to the task together with copy.nodes when collecting, or null
    // when releasing.
    task.copySubgraph(original, toBeCopied.cursor(), edgesToCopy.cursor(), theGraph, copy != null ? copy.nodes : null, null);
  }

}
