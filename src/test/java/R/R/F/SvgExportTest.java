package R.R.F;

import static org.junit.jupiter.api.Assertions.*;

import graph.base.Node;
import graph.paint.EdgeLabel;
import graph.paint.EdgeRealizer;
import graph.paint.Graph2DView;
import graph.paint.Key;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import javax.xml.parsers.DocumentBuilderFactory;
import org.apache.batik.svggen.SVGGraphics2D;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class SvgExportTest {
	@TempDir
	File dir;

	private static Graph2DView graph() {
		final Graph2DView v = new Graph2DView();
		final Node a = v.createSizedLabeledNode(20, 20, 30, 20, "a");
		final Node b = v.createSizedLabeledNode(120, 60, 30, 20, "b");
		v.setEdgeText(v.createDefaultEdge(a, b), "e");
		return v;
	}

	private static Document document() throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
	}

	private static Element group(Element root, String id) {
		final NodeList groups = root.getElementsByTagName("g");
		for (int i = 0; i < groups.getLength(); i++) {
			if (id.equals(((Element) groups.item(i)).getAttribute("id"))) {
				return (Element) groups.item(i);
			}
		}
		return null;
	}

	/** The id of the node or edge group that holds the element. */
	private static String owner(org.w3c.dom.Node el) {
		while (!(el instanceof Element) || !((Element) el).getAttribute("id").startsWith("y.")) {
			el = el.getParentNode();
		}
		return ((Element) el).getAttribute("id");
	}

	@Test
	void writesOneGroupPerNodeAndEdgeHoldingItsShapes() throws Exception {
		final File file = new File(dir, "graph.svg");
		new SvgGraphicsWriter().write(graph(), file);
		final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		final Element svg = factory.newDocumentBuilder().parse(file).getDocumentElement();
		assertEquals("130", svg.getAttribute("width"));
		final String[] ids = {"y.node.0", "y.node.1", "y.edge.0"};
		final String[] shapes = {"rect", "rect", "line"};
		final int[] counts = {2, 2, 1};
		final String[] texts = {"a", "b", "e"};
		for (int i = 0; i < ids.length; i++) {
			final Element g = group(svg, ids[i]);
			assertEquals(counts[i], g.getElementsByTagName(shapes[i]).getLength(), ids[i]);
			assertEquals(texts[i], g.getElementsByTagName("text").item(0).getTextContent());
		}
		assertEquals(3, svg.getElementsByTagName("text").getLength());
		final File example = new File(dir, "example.svg");
		Class.forName("GraphExample").getMethod("main", String[].class).invoke(null, (Object) new String[] {example.getPath()});
		final String written = new String(Files.readAllBytes(example.toPath()), "UTF-8");
		assertTrue(written.contains("id=\"y.node.0\"") && written.contains("id=\"y.edge.0\"") && written.contains(">start</text"), written);
	}

	private static final class Recording extends SvgGraphicsWriter {
		final List hooks = new ArrayList();
		byte mode;

		public byte getRenderMode() {
			return mode;
		}

		protected void writeLabelElement(Key label, Element parent) {
			hooks.add(label);
			hooks.add(parent);
		}

		protected void writeSlotElement(EdgeLabel label, Element parent) {
			hooks.add(label);
			hooks.add(parent);
		}
	}

	@Test
	void eachLabelModePutsTheLabelsWhereItSaysAndPutsThemBack() throws Exception {
		final byte[] modes = {SvgGraphicsWriter.MODE_DEFAULT, SvgGraphicsWriter.MODE_INLINE,
				SvgGraphicsWriter.MODE_SEPARATE, SvgGraphicsWriter.MODE_WRAPPED};
		for (int m = 0; m < modes.length; m++) {
			final Graph2DView v = graph();
			final Key a = v.getNodeRealizer(v.nodes().node()).getLabel(0);
			final EdgeRealizer er = v.getEdgeRealizer(v.edges().edge());
			final EdgeLabel e = er.getLabel(0);
			final Recording writer = new Recording();
			writer.setRenderMode(SvgGraphicsWriter.MODE_DEFAULT);
			writer.mode = modes[m];
			final SVGGraphics2D svg = new SVGGraphics2D(document());
			writer.R(svg, v);
			final Element root = svg.getRoot();
			assertEquals("a", group(root, "y.node.0").getElementsByTagName("text").item(0).getTextContent());
			assertSame(a, v.getNodeRealizer(v.nodes().node()).getLabel(0), "mode " + m);
			assertSame(e, er.getLabel(0), "mode " + m);
			assertEquals(1, er.labelCount());
			if (m == 0) {
				assertTrue(writer.hooks.isEmpty());
				continue;
			}
			assertEquals(6, writer.hooks.size(), "mode " + m);
			assertSame(e, writer.hooks.get(0));
			assertSame(a, writer.hooks.get(2));
			final String[] owners = {"y.edge.0", "y.node.0", "y.node.1"};
			for (int i = 0; i < 3; i++) {
				final Element el = (Element) writer.hooks.get(2 * i + 1);
				assertEquals(m == 1 ? "text" : "g", el.getTagName());
				assertEquals(((graph.paint.Label) writer.hooks.get(2 * i)).getText(), el.getTextContent());
				assertEquals(owners[i], owner(el));
			}
		}
	}

	@Test
	void inlineModeGroupsTheLinesOfAMultiLineLabel() throws Exception {
		final Graph2DView v = new Graph2DView();
		v.createSizedLabeledNode(40, 40, 60, 40, "fig\nripe");
		final Recording writer = new Recording();
		writer.mode = SvgGraphicsWriter.MODE_INLINE;
		writer.R(new SVGGraphics2D(document()), v);
		final NodeList lines = ((Element) writer.hooks.get(1)).getElementsByTagName("text");
		assertEquals(2, lines.getLength());
		assertEquals("ripe", lines.item(1).getTextContent());
	}

	@Test
	void inlinesPresentationAttributesIntoOneStyle() throws Exception {
		final Document doc = document();
		final Element root = doc.createElement("svg");
		root.setAttribute("id", "r");
		root.setAttribute("fill", "red");
		root.setAttribute("font-size", "12");
		final Element child = (Element) root.appendChild(doc.createElement("g"));
		child.setAttribute("stroke", "blue");
		child.setAttribute("font-size", "2pt");
		final Element plain = doc.createElement("text");
		plain.setAttribute("font-size", "9");
		StyleInliner.inlineStyles(root, true);
		StyleInliner.inlineStyles(plain, false);
		assertEquals("fill:red; font-size:12px;", root.getAttribute("style"));
		assertEquals("r", root.getAttribute("id"));
		assertFalse(root.hasAttribute("fill") || root.hasAttribute("font-size"));
		assertEquals("font-size:2pt; stroke:blue;", child.getAttribute("style"));
		assertEquals("font-size:9;", plain.getAttribute("style"));
	}
}
