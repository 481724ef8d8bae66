/*
 * Builds graph nodes from attributes collected by this handler and its "graphics" and
 * "LabelGraphics" children. When a child finishes, registered keeps its result: the realizer from
 * graphics, or a copy of one label's attributes. writeNode then creates the node in the view and
 * applies the labels in order, creating any labels the realizer lacks. It stores the node in the
 * shared node map under its id, or under its name if it has no id. reset clears this per-node
 * state between nodes.
 */
package graph.io.gml;

import graph.base.Node;
import graph.paint.Element;
import graph.paint.Graph2DView;
import graph.paint.Key;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class NodeWriter extends BaseWriter {
  protected Graph2DView graph;

  protected Element nodeRealizer;
  protected GraphicsWriter graphics;
  protected Map nodeMap;
  protected LabelGraphicsWriter labelGraphics;
  private Node node;

  private List labels;

  /**
   * Maps compass direction names to Key position bytes, the compass part of LabelWriter's anchor
   * names in reverse.
   */
  private static Hashtable directionCodes;

  static {
    directionCodes = new Hashtable(11);
    directionCodes.put("c",  new Byte(Key.POS_CENTER));
    directionCodes.put("n",  new Byte(Key.POS_NORTH));
    directionCodes.put("nw", new Byte(Key.POS_NORTH_WEST));
    directionCodes.put("ne", new Byte(Key.POS_NORTH_EAST));
    directionCodes.put("w",  new Byte(Key.POS_WEST));
    directionCodes.put("sw", new Byte(Key.POS_SOUTH_WEST));
    directionCodes.put("s",  new Byte(Key.POS_SOUTH));
    directionCodes.put("se", new Byte(Key.POS_SOUTH_EAST));
  }

  /**
   * The children are registered here once; the same child instances are reused for every node.
   */
  public NodeWriter(Graph2DView graph, Map nodeMap) {
    labels = new ArrayList();
    this.nodeMap = nodeMap;
    this.graph = graph;
    graphics = new GraphicsWriter(graph.getUrl());
    labelGraphics = new LabelGraphicsWriter();
    register("LabelGraphics", labelGraphics);
    register("graphics", graphics);

  }

  /**
   * Reset all attributes.
   */
  public void reset() {
    super.reset();
    nodeRealizer = null;
    node = null;
    labels.clear();
  }

  /**
   * The label attributes are stored before flush, so each LabelGraphics element adds one entry and
   * the next one starts empty.
   */
  public void registered(BaseWriter child) {
    if (child == graphics) {
      this.nodeRealizer = graphics.getNodeRealizer();
    } else if (child == labelGraphics) {
      labels.add(labelGraphics.getAttributes());
      labelGraphics.flush();
    }
  }

  protected void writeLabels() {
    if (nodeRealizer == null) return;
    String label = getString("label");
    // An empty label string keeps the realizer's existing label text.
    if (label.length() > 0) {
      nodeRealizer.setLabelText(label);
    }
    if (labelGraphics != null) {
      for (int i = 0; i < labels.size(); i++) {
        Map attributes = (Map) labels.get(i);

        // Label i takes the attributes of the i-th LabelGraphics element; e.g. three elements on a
        // realizer with one label add two new labels.
        if (nodeRealizer.labelCount() < i + 1) {
          nodeRealizer.addLabel(nodeRealizer.createLabel());
        }
        Key labelHolder = nodeRealizer.getLabel(i);
        labelGraphics.setAttributes(attributes);
        labelGraphics.setLabel(labelHolder);
        // An "index_label" shows the node's id as its text, so id 7 gives "7".
        if ("index_label".equals(attributes.get("type"))) {
          labelHolder.setText(Integer.toString(getInt("id")));
        }
      }
    }
  }

  public void writeNode() {
    // Without a graphics child, the view's prototype realizer is copied, so the prototype itself
    // is never attached to a node.
    if (nodeRealizer == null) {
      nodeRealizer = graph.getNodeRealizerPrototype().copy();
    }
    node = graph.createNode(nodeRealizer);
    writeLabels();

    // The id takes precedence: when both id and name are present, only the id becomes a key in
    // nodeMap.
    Object id = attributes.get("id");
    if (id != null) {
      nodeMap.put(id, node);
      return;
    }
    Object name = attributes.get("name");
    if (name != null) {
      nodeMap.put(name, node);
    }
  }

  public Object getNode() {
    return node;
  }


}
