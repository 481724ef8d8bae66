package graph.io.gml;

import graph.base.Edge;
import graph.base.EdgeCursor;
import graph.base.Node;
import graph.base.NodeCursor;
import graph.paint.Element;
import graph.paint.Graph2DView;
import graph.paint.hierarchy.GraphTree;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads and writes the graph of a view as GML text. A group node's section holds a "graph"
 * section with its children.
 */
public class GmlIOHandler {
  private static final ShapeWriter SHAPE_WRITER = new ShapeWriter();
  private static final LabelWriter LABEL_WRITER = new LabelWriter();

  /**
   * Adds the nodes and edges of the GML text to the view.
   *
   * @throws graph.io.InvalidDataException when the text is not well-formed GML
   */
  public static void read(Graph2DView view, InputStream in) throws IOException {
    // ISO-8859-1, as write uses; non-ASCII text arrives as character entities.
    GmlParser.parse(new InputStreamReader(in, StandardCharsets.ISO_8859_1), new ElementWriterFactory().createRootWriter(view));
  }

  /**
   * Writes the graph of the view: its nodes with their graphics and labels, then its edges.
   */
  public static void write(Graph2DView view, OutputStream out) throws IOException {
    Writer text = new OutputStreamWriter(out, StandardCharsets.ISO_8859_1);
    DataWriter writer = new GmlDataWriter(text);
    // Node to Integer id, given in visiting order from 0 and shared across nested graphs, so ids
    // are unique in the output.
    Map ids = new HashMap();
    GraphTree tree = GraphTree.forGraph(view);
    writer.beginElement("graph");
    // Without a tree all nodes are written flat; with one, only the top-level nodes, and group
    // nodes write their children nested.
    writeNodes(view, tree == null ? view.nodes() : tree.getChildren(null).nodes(), tree, writer, ids);
    // Edges come after all nodes and at the top level, so both end ids are already known.
    for (EdgeCursor c = view.edges(); c.ok(); c.next()) {
      Edge edge = c.edge();
      writer.beginElement("edge");
      writer.write("source", ids.get(edge.source()));
      writer.write("target", ids.get(edge.target()));
      String label = view.getEdgeRealizer(edge).getLabelText();
      // An empty label is left out; the reader then keeps the prototype's text.
      if (label.length() > 0) {
        writer.write("label", label);
      }
      writer.endElement();
    }
    writer.endElement();
    // Flushed but not closed, so the caller's stream stays open.
    text.flush();
  }

  private static void writeNodes(Graph2DView view, NodeCursor nodes, GraphTree tree, DataWriter writer, Map ids) throws IOException {
    for (; nodes.ok(); nodes.next()) {
      Node node = nodes.node();
      Element realizer = view.getNodeRealizer(node);
      // The next id is the number of nodes written so far.
      Integer id = new Integer(ids.size());
      ids.put(node, id);
      writer.beginElement("node");
      writer.write("id", id);
      writer.write("label", realizer.getLabelText());
      writer.beginElement("graphics");
      SHAPE_WRITER.write(realizer, writer);
      writer.endElement();
      for (int i = 0; i < realizer.labelCount(); i++) {
        writer.beginElement("LabelGraphics");
        LABEL_WRITER.write(realizer.getLabel(i), writer);
        writer.endElement();
      }
      // Nodes of a group are written inside its section and count on from the same ids.
      if (tree != null && tree.isGroupNode(node)) {
        writer.beginElement("graph");
        writeNodes(view, tree.getChildren(node).nodes(), tree, writer, ids);
        writer.endElement();
      }
      writer.endElement();
    }
  }
}
