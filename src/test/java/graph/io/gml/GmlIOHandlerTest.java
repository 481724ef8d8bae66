/*
 * Tests GML reading and writing for a Graph2DView. A sample view holds shaped nodes, a group node
 * with two members, labels in several models, and two edges. Writing goes to ISO-8859-1 text that
 * is checked piece by piece. Reading it back is compared through describe, which reduces each node
 * and edge to a string of its attributes, so two separate views can be checked for equality. The
 * other tests cover how a group's configuration and sizes are restored, label blocks and node
 * references given by id or name, and unbalanced brackets.
 */
package graph.io.gml;

import static org.junit.jupiter.api.Assertions.*;

import graph.base.Edge;
import graph.base.Node;
import graph.base.NodeContainer;
import graph.geom.Insets2;
import graph.io.InvalidDataException;
import graph.paint.ConfigurationRegistry;
import graph.paint.Element;
import graph.paint.GenericNodeRealizer;
import graph.paint.Graph2DView;
import graph.paint.Key;
import graph.paint.PB;
import graph.paint.ShapeElement;
import graph.paint.ShapeNode;
import graph.paint.StrokeStyles;
import graph.paint.hierarchy.GraphTree;
import graph.paint.hierarchy.GroupNodePainter;
import graph.paint.node.GroupNodeRealizer;
import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;

class GmlIOHandlerTest {

	private static Node node(Graph2DView view, byte shape, Color fill, String text, byte model, byte pos) {
		ShapeElement realizer = new ShapeElement();
		realizer.setShapeType(shape);
		return node(view, realizer, shape, fill, text, model, pos);
	}

	/**
	 * The x position is 10 times the shape byte, so nodes of different shapes get different,
	 * checkable positions.
	 */
	private static Node node(Graph2DView view, Element realizer, byte shape, Color fill, String text, byte model, byte pos) {
		realizer.setFillColor(fill);
		realizer.setLocation(10 * shape, 20);
		Key label = new Key(text, model);
		label.setPos(pos);
		realizer.addLabel(label);
		return view.createNode(realizer);
	}

	private static Graph2DView sample() {
		Graph2DView view = new Graph2DView();
		// The label holds quotes and a non-ASCII letter; the writer must escape both as numeric
		// character references.
		Node a = node(view, ShapeNode.KIND_ELLIPSE, Color.red, "A \"q\" \u00e9", Key.MODEL_SIDES, Key.POS_NORTH);
		Node b = node(view, ShapeNode.KIND_DIAMOND, new Color(0, 0, 255, 128), "B", Key.MODEL_INTERNAL, Key.POS_TOP_LEFT);
		GroupNodeRealizer groupRealizer = new GroupNodeRealizer();
		groupRealizer.setAutoResize(true);
		groupRealizer.setBorderInsets(new Insets2(1, 2, 3, 4));
		groupRealizer.removeLabel(0);
		// A null fill is expected to be written as hasFill 0.
		Node group = node(view, groupRealizer, ShapeNode.KIND_RECTANGLE, null, "G", Key.MODEL_8_POS, Key.POS_SOUTH_WEST);
		// Expected in the output as outlineWidth 3 with outlineStyle "dashed".
		view.getNodeRealizer(b).setLineStroke(new StrokeStyles(3, (byte) 1));
		Key free = new Key("free", Key.MODEL_FREE);
		// Written as x 3.0 and y 4.0 in the label block.
		free.setOffset(3, 4);
		view.getNodeRealizer(group).addLabel(free);
		NodeContainer members = new NodeContainer(a);
		members.add(b);
		// a and b become members of group, so the writer nests them in a graph section inside the
		// group's node.
		new GraphTree(view).setParent(members, group);
		view.createEdgeWith(a, b, view.getEdgeRealizerPrototype().copy());
		view.getEdgeRealizer(view.createEdgeWith(b, group, view.getEdgeRealizerPrototype().copy())).setLabelText("e");
		return view;
	}

	private static String write(Graph2DView view) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GmlIOHandler.write(view, out);
		// ISO-8859-1 maps each byte to one char, and read decodes with the same charset.
		return out.toString(StandardCharsets.ISO_8859_1);
	}

	private static Graph2DView read(String text) throws IOException {
		Graph2DView view = new Graph2DView();
		GmlIOHandler.read(view, new ByteArrayInputStream(text.getBytes(StandardCharsets.ISO_8859_1)));
		return view;
	}

	/**
	 * One string per node, then one per edge, in cursor order. A node's string holds its shape
	 * type, or for a group its auto-resize flag and right inset, then fill, x, stroke, parent
	 * label, and per label its text, model, computed position and x offset. An edge's string holds
	 * its end nodes' labels and its own label.
	 */
	private static List describe(Graph2DView view) {
		List result = new ArrayList();
		// Null when the view has no hierarchy, and then every parent is null.
		GraphTree tree = GraphTree.forGraph(view);
		for (graph.base.NodeCursor c = view.nodes(); c.ok(); c.next()) {
			Element r = view.getNodeRealizer(c.node());
			Node parent = tree == null ? null : tree.parentOf(c.node());
			StringBuffer s = new StringBuffer((r instanceof ShapeElement ? "" + ((ShapeElement) r).getShapeType() : ((GroupNodeRealizer) r).isAutoResize() + " " + ((GroupNodeRealizer) r).getBorderInsets().right) + " " + (r.getFillColor() == null ? "-" : Integer.toHexString(r.getFillColor().getRGB())) + " " + r.getX() + " " + r.getStrokeStyle().getLineWidth() + r.getStrokeStyle().getStyle() + " in " + (parent == null ? "" : view.getNodeRealizer(parent).getLabelText()));
			for (int i = 0; i < r.labelCount(); i++) {
				Key k = r.getLabel(i);
				s.append(" [" + k.getText() + " " + k.getModelType() + " " + k.computePosition() + " " + k.getOffset().x + "]");
			}
			result.add(s.toString());
		}
		for (graph.base.EdgeCursor c = view.edges(); c.ok(); c.next()) {
			Edge e = c.edge();
			result.add(view.getNodeRealizer(e.source()).getLabelText() + "->" + view.getNodeRealizer(e.target()).getLabelText() + " " + view.getEdgeRealizer(e).getLabelText());
		}
		return result;
	}

	@Test
	void writesNodesWithGraphicsAndLabelsTheGroupAndTheEdges() throws IOException {
		Graph2DView view = sample();
		// Goes on the view's first node; the four-tab closing bracket expected after "none" shows
		// that node is written inside the group's nested graph.
		view.getNodeRealizer(view.nodes().node()).addLabel(new Key("none", Key.POS_NONE));
		String text = write(view);
		// Ids follow the written order: the group gets 0, and its members a and b get 1 and 2
		// inside its nested graph.
		assertTrue(text.startsWith("graph [\n\tnode [\n\t\tid 0\n\t\tlabel \"G\"\n"), text);
		assertTrue(text.contains("\t\tgraph [\n\t\t\tnode [\n\t\t\t\tid 1\n\t\t\t\tlabel \"A &#34;q&#34; &#233;\""), text);
		assertTrue(text.contains("type \"ellipse\"\n") && text.contains("type \"diamond\"\n") && text.contains("fill \"#ff0000\"\n"), text);
		// Red is opaque and written with six hex digits; blue at alpha 128 gets a seventh and
		// eighth digit, 80.
		assertTrue(text.contains("fill \"#0000ff80\"\n") && text.contains("hasFill 0\n"), text);
		assertTrue(text.contains("customconfiguration \"DEFAULT\"\n\t\t\tgroup 1\n\t\t\tautoResize 1\n") && text.contains("borderInsetRight 4.0\n"), text);
		assertTrue(text.contains("outlineWidth 3\n\t\t\t\t\toutlineStyle \"dashed\"\n"), text);
		assertTrue(text.contains("model \"sides\"\n\t\t\t\t\tanchor \"n\"\n") && text.contains("anchor \"tl\"\n") && text.contains("anchor \"sw\"\n"), text);
		assertTrue(text.contains("text \"free\"\n\t\t\tx 3.0\n\t\t\ty 4.0\n"), text);
		assertTrue(text.contains("text \"none\"\n\t\t\t\t]"), text);
		// The edges close the file and refer to nodes by those ids: a to b is 1 to 2, and b to the
		// group is 2 to 0.
		assertTrue(text.endsWith("\tedge [\n\t\tsource 1\n\t\ttarget 2\n\t]\n\tedge [\n\t\tsource 2\n\t\ttarget 0\n\t\tlabel \"e\"\n\t]\n]\n"), text);
	}

	@Test
	void readsWhatItWritesBackIntoTheSameGraph() throws IOException {
		Graph2DView view = sample();
		assertEquals(describe(view), describe(read(write(view))));
	}

	@Test
	void aGroupReadBackTakesItsConfigurationBeforeItsSizeAndKeepsItsClosedSize() throws IOException {
		ConfigurationRegistry shapes = GenericNodeRealizer.getFactory();
		Map properties = shapes.createMap();
		properties.put(PB.class, new GroupNodePainter());
		shapes.addConfiguration("styled group", properties);
		Graph2DView view = new Graph2DView();
		GroupNodeRealizer group = new GroupNodeRealizer();
		shapes.setConfiguration(group, "styled group");
		group.setClosed(true);
		// Set while closed, so 60 by 30 is the closed size; 140 by 110, set after opening, is the
		// open size.
		group.setSize(60, 30);
		group.setClosed(false);
		group.setSize(140, 110);
		group.setLabelText("g");
		view.createNode(group);
		Graph2DView read = read(write(view));
		GroupNodeRealizer back = (GroupNodeRealizer) read.getNodeRealizer(read.nodes().node());
		assertEquals(16, back.getLabel().getFontSize());
		// Both the open and the closed size must survive the round trip.
		assertEquals(List.of(140.0, 110.0, 60.0, 30.0), List.of(back.getWidth(), back.getHeight(), back.getClosedWidth(), back.getClosedHeight()));
	}

	@Test
	void appliesEachLabelBlockToItsOwnLabelAndKnowsNodesByIdOrName() throws IOException {
		Graph2DView view = new Graph2DView();
		// The prototype starts with two labels, so a read node has two labels for the two
		// LabelGraphics blocks to fill.
		view.getNodeRealizerPrototype().addLabel(new Key("one"));
		view.getNodeRealizerPrototype().addLabel(new Key("two"));
		// Covers a comment line, an unknown section with a nested empty one, a node known only by
		// name, and an edge to id 8, which no node has.
		GmlIOHandler.read(view, new ByteArrayInputStream(("# comment\ngraph [ node [ id 7 LabelGraphics [ text \"a\" ] LabelGraphics [ text \"b\" type \"index_label\" ] ]"
				+ " node [ name \"n\" ] unknown [ x [ ] ] edge [ source 7 target \"n\" ] edge [ source 7 target 8 ] ]").getBytes(StandardCharsets.ISO_8859_1)));
		Element first = view.getNodeRealizer(view.nodes().node());
		assertEquals("a", first.getLabel(0).getText());
		// The second block goes to the second label, whose text must be "7", the node's id, not
		// "b".
		assertEquals("7", first.getLabel(1).getText());
		// Only the edge from 7 to "n" is made; the edge to the missing id 8 is dropped.
		assertEquals(1, view.edgeCount());
	}

	@Test
	void rejectsASectionLeftOpen() {
		// The first text leaves a section open; the second closes one more than it opened.
		assertThrows(InvalidDataException.class, () -> read("graph [ node [ id 1 ]"));
		assertThrows(InvalidDataException.class, () -> read("graph [ ] ]"));
	}
}
