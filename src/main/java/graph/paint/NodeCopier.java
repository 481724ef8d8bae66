/*
 * Copies a stored node set into a target graph by handing all the work to a CopyTask built from
 * the manager's copy context and layer set for that graph. copyFor returns a new NodeCopier bound
 * to the target and passes its node container to the task; releaseFor passes null instead.
 */
package graph.paint;

final class NodeCopier extends NodeCopyBase
{
  private final GraphCopyManager graphCopier;

  NodeCopier(GraphCopyManager copier, graph.base.Graph copyGraph)
  {
    super(copyGraph);
    graphCopier = copier;
  }

  NodeCopier(GraphCopyManager copier, graph.base.Graph sourceGraph, graph.base.Node n)
  {
    super(sourceGraph, n);
    graphCopier = copier;
  }

  public GraphStore copyFor(graph.base.Graph theGraph)
  {
        NodeCopier copy = new NodeCopier(graphCopier, theGraph);
        performCopy(theGraph, copy);
        return copy;
  }

  public void releaseFor(graph.base.Graph targetGraph)
  {
        performCopy(targetGraph, null);
  }

  private void performCopy(graph.base.Graph targetGraph, NodeCopier copy)
  {
        // The context and layer set are looked up for each target graph, so every call builds a
        // new task.
        graph.util.CopyContext ctx = GraphCopyManager.getCopyContext(graphCopier, targetGraph);
      LayerSet layerSet = GraphCopyManager.getLayerSet(graphCopier, targetGraph);
      CopyTask ct = new CopyTask(graphCopier, ctx, layerSet);
      ct.copyNodes(original, nodes.cursor(), targetGraph, copy != null ? copy.nodes : null);
  }
}
