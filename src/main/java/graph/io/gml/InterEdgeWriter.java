package graph.io.gml;

import graph.paint.EdgeRealizer;
import graph.paint.Graph2DView;

/**
 * Writer of an "interedge" section: an edge between nodes of nested graph sections, whose ids the
 * graph writer knows once those sections have ended.
 */
public class InterEdgeWriter extends EdgeWriter {

  public InterEdgeWriter(Graph2DView view, EdgeRealizer realizer, GraphWriter graphWriter) {
    // Shares the graph writer's map itself, so ids entered after construction are found when the
    // section ends.
    super(view, graphWriter.nodeMap, realizer);
  }
}
