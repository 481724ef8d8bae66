package graph.io.gml;

import graph.paint.Graph2DView;

/**
 * Writer of a "graph" section. Its node writer enters the nodes it creates by id, and its edge
 * writers look their end nodes up there.
 */
public class GraphWriter extends EdgeData {

  public GraphWriter(Graph2DView view) {
    realizer = view.getEdgeRealizerPrototype();
  }

  public void reset() {
    super.reset();
    // Cleared so ids from an earlier graph section are not matched.
    nodeMap.clear();
  }
}
