/*
 * Tests that ViewPainter draws a Graph2DView's nodes and edges into a BufferedImage, checking both
 * which elements its paint hooks receive and the pixels that result. Recorder subclasses the
 * painter and logs each node or edge handed to its hooks, the layer numbers passed to startLayer,
 * and the render context looked up for an edge, while still delegating node and edge drawing to
 * the superclass. Every test starts from a white image, so a non-white pixel shows that something
 * was drawn, and FILL is the colour expected inside a node with no fill of its own.
 */
package graph.paint;

import static org.junit.jupiter.api.Assertions.*;

import graph.base.Node;
import graph.base.NodeContainer;
import graph.paint.hierarchy.GraphTree;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;

class ViewPainterTest {
	/**
	 * RGB of a fresh Element's fill colour; pixel checks compare against it to tell a painted node
	 * from the white background.
	 */
	private static final int FILL = new Element().getFillColor().getRGB();

	/** Records the painted elements and the layers started. */
	static class Recorder extends ViewPainter {
		/**
		 * Order of insertion is paint order, and the tests compare these lists exactly.
		 */
		final List painted = new ArrayList();
		final List layers = new ArrayList();
		/**
		 * Overwritten by every paintEdge call, so it holds the context of the last edge painted.
		 */
		RenderContext edgeContext;

		protected void paintNode(Graphics2D g, Element node) {
			painted.add(node);
			super.paintNode(g, node);
		}

		protected void paintNodeSloppy(Graphics2D g, Element node) {
			painted.add(node);
			super.paintNodeSloppy(g, node);
		}

		protected void paintEdge(Graphics2D g, EdgeRealizer edge) {
			painted.add(edge);
			// Looked up while the pass is running, so the test sees what is bound during painting
			// rather than afterwards.
			edgeContext = findRenderContext(edge, g);
			super.paintEdge(g, edge);
		}

		protected void startLayer(Graphics2D g, int layer, boolean sloppy) {
			// Only records the layer; the superclass method is not called.
			layers.add(Integer.valueOf(layer));
		}
	}

	/** A white image. */
	static BufferedImage image(int w, int h) {
		// TYPE_INT_RGB has no alpha, so getRGB gives opaque values that compare directly with
		// Color.getRGB().
		final BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		final Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, w, h);
		g.dispose();
		return image;
	}

	@Test
	void paintsEveryNodeAndEdgeInsideTheClipFullAndSloppy() {
		final Graph2DView v = new Graph2DView();
		final Node a = v.createSizedLabeledNode(20, 20, 20, 20, "");
		final Node b = v.createSizedLabeledNode(160, 20, 20, 20, "");
		final EdgeRealizer e = v.getEdgeRealizer(v.createEdge(a, b));
		// Pass 0 is a full paint and pass 1 a sloppy one, each with a fresh image and recorder.
		for (int sloppy = 0; sloppy < 2; sloppy++) {
			final BufferedImage image = image(200, 50);
			final Graphics2D g = image.createGraphics();
			g.setColor(Color.BLACK);
			// The clip is 100 wide, so node b at x 160 lies outside it while node a lies inside.
			g.clipRect(0, 0, 100, 50);
			final Recorder p = new Recorder();
			// A zero margin means only elements that meet the clip itself are painted.
			p.setClipMargin(0);
			if (sloppy == 1) {
				p.paintSloppy(g, v);
			} else {
				p.paint(g, v);
			}
			// The full pass reports the edge before node a; the sloppy pass reports node a alone,
			// with no paintEdge call.
			assertEquals(sloppy == 1 ? Arrays.asList(v.getNodeRealizer(a)) : Arrays.asList(e, v.getNodeRealizer(a)), p.painted);
			assertEquals(FILL, image.getRGB(20, 15));
			// A pixel between the nodes must still be drawn in both passes, even though the sloppy
			// pass reports no edge to paintEdge.
			assertNotEquals(Color.WHITE.getRGB(), image.getRGB(60, 20));
		}
	}

	@Test
	void paintsAnEdgeWithoutAColourOfItsOwnInTheGraphicsColour() {
		final Graph2DView v = new Graph2DView();
		final Node a = v.createSizedLabeledNode(10, 10, 10, 10, "");
		// Only this edge gets a colour of its own; the second edge must take the black set on the
		// graphics.
		v.getEdgeRealizer(v.createEdge(a, v.createSizedLabeledNode(90, 10, 10, 10, ""))).setColor(Color.MAGENTA);
		v.createEdge(a, v.createSizedLabeledNode(10, 90, 10, 10, ""));
		final BufferedImage image = image(100, 100);
		final Graphics2D g = image.createGraphics();
		g.setColor(Color.BLACK);
		new ViewPainter().paint(g, v);
		assertEquals(Color.MAGENTA.getRGB(), image.getRGB(50, 10));
		assertEquals(Color.BLACK.getRGB(), image.getRGB(10, 50));
	}

	@Test
	void paintsANodeWhoseLabelBelowItCrossesTheClip() {
		final Graph2DView v = new Graph2DView();
		final Element n = v.getNodeRealizer(v.createSizedLabeledNode(50, 20, 20, 20, "below"));
		n.getLabel().setPosition(Key.MODEL_SANDWICH);
		n.getLabel().setPos(Key.POS_SOUTH);
		// Refreshes the label bounds for the new south position before they are read to build the
		// clip.
		n.getLabel().updateBounds();
		final graph.geom.Bounds label = n.getLabel().getBoundingBox();
		final Graphics2D g = image(100, 100).createGraphics();
		// The clip spans the label's width and runs from y 31 down to the label's bottom, so the
		// node must count as inside through its label.
		g.clip(new java.awt.geom.Rectangle2D.Double(label.x, 31, label.width, label.y + label.height - 31));
		final Recorder p = new Recorder();
		p.setClipMargin(0);
		p.paint(g, v);
		assertEquals(Arrays.asList(n), p.painted);
	}

	@Test
	void paintsAnEdgeIntoAGroupFromTheOutlineOfItsTopLevelNode() {
		final Graph2DView v = new Graph2DView();
		final Node top = v.createSizedLabeledNode(20, 20, 20, 20, "");
		final Node group = (Node) v.createSizedLabeledNode(70, 70, 50, 50, "");
		final Node child = v.createSizedLabeledNode(70, 70, 20, 20, "");
		v.createEdge(top, child);
		final GraphTree tree = new GraphTree(v);
		tree.setParent(new NodeContainer(child), group);
		v.setOverview(tree);
		final BufferedImage image = image(100, 100);
		final Graphics2D g = image.createGraphics();
		g.setColor(Color.BLACK);
		new ViewPainter().paint(g, v);
		// Pixel (25,25) keeps the node fill and (40,40) on the diagonal is edge black, so the edge
		// starts at the top node's outline and not at its centre.
		assertEquals(FILL, image.getRGB(25, 25));
		assertEquals(Color.BLACK.getRGB(), image.getRGB(40, 40));
	}

	@Test
	void paintsByHierarchyLayerGroupsUnderTheirChildren() {
		final Graph2DView v = new Graph2DView();
		final Node group = (Node) v.createSizedLabeledNode(50, 50, 80, 80, "");
		final Node child = v.createSizedLabeledNode(50, 50, 20, 20, "");
		v.getNodeRealizer(child).setFillColor(Color.BLUE);
		final GraphTree tree = new GraphTree(v);
		tree.setParent(new NodeContainer(child), group);
		v.setOverview(tree);
		final Recorder p = new Recorder();
		p.setActive(true);
		final BufferedImage image = image(100, 100);
		p.paint(image.createGraphics(), v);
		// The group is painted before its child, and layers 1 and 2 are started in that order.
		assertEquals(Arrays.asList(v.getNodeRealizer(group), v.getNodeRealizer(child)), p.painted);
		assertEquals(Arrays.asList(1, 2), p.layers);
		// The child's blue shows over the group, while a group pixel outside the child keeps the
		// default fill.
		assertEquals(Color.BLUE.getRGB(), image.getRGB(50, 50));
		assertEquals(FILL, image.getRGB(20, 20));
	}

	@Test
	void bindsTheRenderContextToTheEdgesOfThePaintPass() {
		final Graph2DView v = new Graph2DView();
		v.createEdge(v.createNodeAt(10, 10), v.createNodeAt(90, 10));
		final Recorder p = new Recorder();
		final RenderContext context = new RenderContext();
		p.setRenderContext(context);
		final Graphics2D g = image(100, 20).createGraphics();
		p.paint(g, v);
		assertSame(context, p.edgeContext);
		// The context reaches the edge during painting, but no hint under HINT_KEY remains on the
		// graphics afterwards.
		assertNull(g.getRenderingHint(RenderHints.HINT_KEY));
	}

	@Test
	void graphViewShowsTheGraphAtItsZoom() {
		final Graph2DView v = new Graph2DView();
		v.createSizedLabeledNode(20, 20, 20, 20, "");
		final GraphView view = new GraphView(v);
		view.setSize(100, 100);
		view.setZoom(2);
		view.setViewPoint(5, 5);
		final BufferedImage image = image(100, 100);
		view.paint(image.createGraphics());
		// At zoom 2 with view point (5,5), the test expects pixel (45,45) inside the node and
		// (75,75) still white.
		assertEquals(FILL, image.getRGB(45, 45));
		assertEquals(Color.WHITE.getRGB(), image.getRGB(75, 75));
	}
}
