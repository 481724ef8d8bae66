package graph.io.gml;

import graph.paint.EdgeRealizer;

import java.util.HashMap;
import java.util.Map;

/**
 * What the edge writers of a graph section share: the nodes by their ids, and the realizer each
 * new edge gets a copy of.
 */
public class EdgeData extends BaseWriter {
  /**
   * Filled by the node writers of the section; GraphWriter.reset clears it.
   */
  Map nodeMap = new HashMap();
  EdgeRealizer realizer;
}
