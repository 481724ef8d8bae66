package graph.io.gml;

import graph.base.Node;
import graph.paint.EdgeRealizer;
import graph.paint.Graph2DView;
import graph.util.Logger;

import java.util.Map;

/**
 * Writer of an "edge" section: at its end it connects the nodes that "source" and "target" name
 * with a copy of the realizer. An edge that names an unknown node is left out.
 */
public class EdgeWriter extends BaseWriter {
  protected Graph2DView view;
  protected Map nodeMap;
  protected EdgeRealizer realizer;

  public EdgeWriter(Graph2DView view, Map nodeMap, EdgeRealizer realizer) {
    this.view = view;
    this.nodeMap = nodeMap;
    this.realizer = realizer;
  }

  protected void end() {
    // Ids are looked up as parsed: a plain number arrives as an Integer, so nodes must be entered
    // under Integer keys to be found.
    Node source = (Node) nodeMap.get(attributes.get("source"));
    Node target = (Node) nodeMap.get(attributes.get("target"));
    if (source == null || target == null) {
      Logger.warn("Edge to an unknown node left out: " + attributes);
      return;
    }
    // Each edge gets its own copy, so changing one leaves the prototype and other edges alone.
    EdgeRealizer edgeRealizer = realizer.copy();
    String label = getString("label");
    // An empty or missing label keeps the copy's own text.
    if (label.length() > 0) {
      edgeRealizer.setLabelText(label);
    }
    view.createEdgeWith(source, target, edgeRealizer);
  }
}
