package graph.paint;

final class NodeCopier extends NodeCopyBase
{
  private final GraphCopyManager graphCopier;

  NodeCopier(GraphCopyManager editor, graph.base.Graph copyGraph)
  {
    super(copyGraph);
    graphCopier = editor;
  }

  NodeCopier(GraphCopyManager copier, graph.base.Graph sourceGraph, graph.base.Node n)
  {
    super(sourceGraph, n);
    graphCopier = copier;
  }

  /**
   * The new copier receives the created copies through its nodes, so it describes the result.
   */
  public GraphStore copyFor(graph.base.Graph theGraph)
  {
        NodeCopier copyForIteration = new NodeCopier(graphCopier, theGraph);
        performCopy(theGraph, copyForIteration);
        return copyForIteration;
  }

  /**
   * Passing null means the copies are not recorded anywhere.
   */
  public void releaseFor(graph.base.Graph targetGraph)
  {
        performCopy(targetGraph, null);
  }

  private void performCopy(graph.base.Graph g, NodeCopier nc)
  {
        graph.util.CopyContext ctx = GraphCopyManager.getCopyContext(graphCopier, g);
      LayerSet layerSet = GraphCopyManager.getLayerSet(graphCopier, g);
      CopyTask ct = new CopyTask(graphCopier, ctx, layerSet);
      graph.base.Graph sourceGraph = original;
      graph.base.NodeCursor nodeCursor = nodes.cursor();
      graph.base.Graph targetGraph = g;
      ct.copyNodes(sourceGraph, nodeCursor, targetGraph, nc != null ? nc.nodes : null);
  }
}
