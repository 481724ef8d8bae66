/*
 * Covers edge geometry in the paint package: inserting bends near points, a BentConnector that
 * edits, hit tests, measures, routes, paints and serialises its bends, and an EdgeRouter that
 * builds straight, smooth or polyline paths. It also runs a ConnectorLayout whose per-edge modes
 * come from a data provider, checks a layout lookup that combines a delegate with the view, pins
 * edge ends to node ports through a label layout provider, and snaps a resized node to the sizes
 * and sides of others. Paths are checked as lists of PathIterator segment codes, and data
 * providers are backed by plain HashMaps.
 */
package graph.paint;

import static org.junit.jupiter.api.Assertions.*;

import graph.base.Edge;
import graph.base.Node;
import graph.base.NodeMap;
import graph.geom.MouseCoordinates;
import graph.geom.PointD;
import graph.io.InvalidDataException;
import graph.layout.EdgeLabelLayout;
import graph.layout.EdgeLayout;
import graph.layout.LayoutSource;
import graph.layout.NodeLabelLayout;
import graph.layout.NodeLayout;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import org.junit.jupiter.api.Test;

class EdgeRoutingTest {
	/**
	 * Collects the PathIterator segment codes of the path: 0 is SEG_MOVETO, 1 SEG_LINETO, 2
	 * SEG_QUADTO and 3 SEG_CUBICTO.
	 */
	private static List segments(GeneralPath path) {
		final List out = new ArrayList();
		final double[] c = new double[6];
		for (PathIterator it = path.getPathIterator(null); !it.isDone(); it.next()) {
			out.add(it.currentSegment(c));
		}
		return out;
	}

	/**
	 * A NodeMap that reads and writes straight through to the given map, so any key, node or edge,
	 * can be used.
	 */
	private static NodeMap map(final HashMap values) {
		return new NodeMap() {
			public Object get(Object key) {
				return values.get(key);
			}

			public void set(Object key, Object value) {
				values.put(key, value);
			}
		};
	}

	private static List xy(PointD p) {
		return Arrays.asList(p.getX(), p.getY());
	}

	/**
	 * Lists only bend x values in index order; each test places its bends so that x alone tells
	 * them apart.
	 */
	private static List bends(EdgeRealizer er) {
		final List out = new ArrayList();
		for (int i = 0; i < er.bendCount(); i++) {
			out.add(er.getBend(i).getX());
		}
		return out;
	}

	@Test
	void insertsABendNearAPointIntoTheSegmentItLiesOn() {
		final Graph2DView v = new Graph2DView();
		final EdgeRealizer er = v.getEdgeRealizer(v.createEdge(v.createNodeAt(0, 0), v.createNodeAt(200, 0)));
		// The route goes (0,0), (50,100), (150,100), (200,0); (100, 0) is on none of its segments,
		// so nothing is inserted.
		er.addPoint(50, 100);
		er.addPoint(150, 100);
		assertNull(er.insertBendNear(100, 0));
		// (175, 50) is the midpoint of the last segment from (150,100) to (200,0), so the new bend
		// goes after 150, and (100, 100) goes between 50 and 150.
		er.insertBendNear(175, 50);
		er.insertBendNear(100, 100);
		assertEquals(Arrays.asList(50.0, 100.0, 150.0, 175.0), bends(er));
	}

	@Test
	void bentConnectorEditsHitTestsRoutesPaintsAndStoresItsBends() throws Exception {
		final Graph2DView v = new Graph2DView();
		final BentConnector c = new BentConnector();
		// On the diagonal from (0,0) to (100,100), each bend is inserted in order along the line,
		// so the insertion order does not matter; (0, 100) is off the line and gives null.
		v.setEdgeRealizer(v.createEdge(v.createNodeAt(0, 0), v.createNodeAt(100, 100)), c);
		c.insertBendNear(50, 50);
		c.insertBendNear(75, 75);
		c.insertBendNear(25, 25);
		assertNull(c.insertBendNear(0, 100));
		assertEquals(Arrays.asList(25.0, 50.0, 75.0), bends(c));
		c.removeBend(c.getBend(1));
		assertEquals(Arrays.asList(25.0, 75.0), bends(c));
		// After removing the middle bend the route still follows the diagonal, so (60, 60) hits it
		// and (50, 20) does not.
		assertTrue(c.containsPoint(60, 60));
		assertFalse(c.containsPoint(50, 20));
		assertTrue(c.intersects(new Rectangle2D.Double(20, 20, 10, 10)));
		assertFalse(c.intersects(new Rectangle2D.Double(60, 20, 10, 10)));
		final Rectangle2D box = new Rectangle2D.Double(50, 50, 0, 0);
		// The zero-size box at (50, 50) grows to take in both end points, giving (0, 0, 100, 100).
		c.expandBounds(box);
		assertEquals(new Rectangle2D.Double(0, 0, 100, 100), box);
		// In the default mode the path is one move and three straight lines through the two bends.
		assertEquals(Arrays.asList(0, 1, 1, 1), segments(c.routePath));
		// Route mode 1 needs updateRoute before routePath holds at least one quadratic segment.
		c.setRouteMode(1);
		c.updateRoute();
		assertTrue(segments(c.routePath).contains(2));
		final BufferedImage img = new BufferedImage(100, 100, BufferedImage.TYPE_INT_ARGB);
		final Graphics2D g = img.createGraphics();
		g.setColor(Color.RED);
		// Highlighted bends are painted in the current graphics colour at each bend; the removed
		// bend at (50, 50) leaves its pixel transparent.
		c.paintHighlightedBends(g);
		assertEquals(Color.RED.getRGB(), img.getRGB(25, 25));
		assertEquals(0, img.getRGB(50, 50));
		// writeState and readState round-trip the bends.
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			c.writeState(out);
		}
		final BentConnector read = new BentConnector();
		read.readState(new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())));
		assertEquals(bends(c), bends(read));
		// A stream holding only the byte 1 is rejected with InvalidDataException.
		final ByteArrayOutputStream other = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(other)) {
			out.writeByte(1);
		}
		assertThrows(InvalidDataException.class, () -> read.readState(new ObjectInputStream(new ByteArrayInputStream(other.toByteArray()))));
		assertTrue(c.createCopy(c) instanceof BentConnector);
	}

	@Test
	void routesStraightWithoutBendsAndSmoothOrPolylineThroughThem() {
		final EdgeRealizer er = new EdgeRealizer();
		final GeneralPath path = new GeneralPath();
		final Point2D s = new Point2D.Double(0, 0);
		final Point2D t = new Point2D.Double(100, 100);
		final EdgeRouter router = new EdgeRouter();
		final BendList bends = new BendList();
		// With no bends the route is a move and one line; one bend gives move, line, quad, line;
		// when disabled the router draws a plain polyline.
		router.route(er, bends, path, s, t);
		assertEquals(Arrays.asList(0, 1), segments(path));
		er.addPoint(100, 0);
		bends.add(er.getBend(0));
		router.route(er, bends, path, s, t);
		assertEquals(Arrays.asList(0, 1, 2, 1), segments(path));
		router.setEnabled(false);
		router.route(er, bends, path, s, t);
		assertEquals(Arrays.asList(0, 1, 1), segments(path));
	}

	@Test
	void routesTheMarkedEdgesOrthogonallyAndResetsThePathsMarkedForReset() {
		final Graph2DView v = new Graph2DView();
		final Node a = v.createNodeAt(0, 0);
		final Node b = v.createNodeAt(100, 50);
		final Node c = v.createNodeAt(0, 50);
		final Edge routed = v.createEdge(a, b);
		final Edge reset = v.createEdge(a, c);
		final Edge straight = v.createEdge(c, b);
		final Edge untouched = v.createEdge(b, a);
		v.getEdgeRealizer(reset).addPoint(30, 30);
		v.getEdgeRealizer(untouched).addPoint(30, 30);
		// routed and straight are marked "route", reset gets MODE_RESET, and untouched has no
		// entry and keeps its bend.
		final HashMap modes = new HashMap();
		modes.put(routed, "route");
		modes.put(straight, "route");
		modes.put(reset, ActionHelper.MODE_RESET);
		v.setDataProvider(ActionHelper.EDGE_MODE_KEY, map(modes));
		// This EdgeRouter is the routing engine's class, named in full to tell it from the paint
		// package's EdgeRouter.
		new ConnectorLayout(new graph.layout.routing.engine.EdgeRouter()).doLayout(v);
		final EdgeRealizer r = v.getEdgeRealizer(routed);
		assertEquals(1, r.bendCount());
		// The edge from (0,0) to (100,50) gets one bend at (100, 0), while the horizontal edge
		// from (0,50) needs none.
		assertEquals(Arrays.asList(100.0, 0.0), Arrays.asList(r.getBend(0).getX(), r.getBend(0).getY()));
		assertEquals(0, v.getEdgeRealizer(reset).bendCount());
		assertEquals(0, v.getEdgeRealizer(straight).bendCount());
		assertEquals(1, v.getEdgeRealizer(untouched).bendCount());
		assertNull(v.getDataProvider(ActionHelper.SELECTED_EDGES_KEY));
	}

	@Test
	void answersFromTheDelegateForTheFirstItemsAndFromTheViewForNewOnes() {
		final Graph2DView v = new Graph2DView();
		final Node a = v.createNodeAt(0, 0);
		final Edge e = v.createEdge(a, a);
		// The delegate returns this fixed layout for every node, and its edge lookup always
		// throws.
		final NodeLayout fixed = new Element();
		final LayoutSource delegate = new LayoutSource() {
			public NodeLayout getNodeLayout(Object node) {
				return fixed;
			}

			public EdgeLayout getEdgeLayout(Object edge) {
				throw new NullPointerException();
			}

			public NodeLabelLayout[] getNodeLabelLayouts(Object node) {
				return null;
			}

			public EdgeLabelLayout[] getEdgeLabelLayouts(Object edge) {
				return null;
			}

			public Rectangle getBoundingBox() {
				return new Rectangle(-50, -50, 10, 10);
			}
		};
		// The lookup is made after a and e exist and before b, so a is answered by the delegate
		// and b by the view's own realizer.
		final ExcludingBoundsLookup lookup = new ExcludingBoundsLookup(v, delegate);
		final Node b = v.createNodeAt(200, 100);
		assertSame(fixed, lookup.getNodeLayout(a));
		assertSame(v.getNodeRealizer(b), lookup.getNodeLayout(b));
		// Even though the delegate's edge lookup throws, e is answered with the view's realizer.
		assertSame(v.getEdgeRealizer(e), lookup.getEdgeLayout(e));
		assertNull(lookup.getNodeLabelLayouts(a));
		assertEquals(v.getNodeLabels(b).length, lookup.getNodeLabelLayouts(b).length);
		final Rectangle box = lookup.getBoundingBox();
		// The delegate's box starting at (-50, -50) is joined with b, whose box reaches x 215 and
		// y 115, giving width and height 265 and 165.
		assertEquals(new Rectangle(-50, -50, 265, 165), box);
	}

	@Test
	void pinsEdgeEndsToTheirPortsPerEdgeOrSharedPerPort() {
		final Graph2DView v = new Graph2DView();
		final Node a = v.createNodeAt(0, 0);
		final Edge ab = v.createEdge(a, v.createNodeAt(100, 0));
		final Edge ac = v.createEdge(a, v.createNodeAt(0, 100));
		final NodePort port = new NodePort(v.getNodeRealizer(a));
		// The port is placed at (10, 5) relative to node a at (0, 0), and both ab and ac take it
		// as their source port.
		port.set(port.getPosition().getPolicy().createOffsetFor(v.getNodeRealizer(a), new PointD(10, 5)));
		NodePort.setSourcePort(port, v.getEdgeRealizer(ab));
		NodePort.setSourcePort(port, v.getEdgeRealizer(ac));
		// Every node and edge maps to itself as its group.
		final HashMap same = new HashMap();
		same.put(a, a);
		same.put(ab, ab);
		same.put(ac, ac);
		v.setDataProvider(LabelLayoutProvider.GROUP_KEY, map(same));
		final LabelLayoutProvider provider = new LabelLayoutProvider();
		final EdgeLabelLayouter layouter = new EdgeLabelLayouter(provider, null);
		provider.setEnabled(true);
		layouter.doLayout(v);
		// With the provider enabled both source ends are pinned to the port at (10, 5), while ab's
		// target, which has no port, stays at (0, 0).
		assertEquals(Arrays.asList(10.0, 5.0), xy(v.getEdgeRealizer(ab).getSource()));
		assertEquals(Arrays.asList(10.0, 5.0), xy(v.getEdgeRealizer(ac).getSource()));
		assertEquals(Arrays.asList(0.0, 0.0), xy(v.getEdgeRealizer(ab).getTarget()));
		v.getEdgeRealizer(ab).setSource(new PointD(-2, 0));
		v.getEdgeRealizer(ac).setSource(new PointD(3, 4));
		// With the provider disabled the source ends are shared per port: after layout both take
		// ab's (-2, 0) and ac's (3, 4) is lost.
		provider.setEnabled(false);
		layouter.doLayout(v);
		assertEquals(Arrays.asList(-2.0, 0.0), xy(v.getEdgeRealizer(ac).getSource()));
		assertEquals(Arrays.asList(-2.0, 0.0), xy(v.getEdgeRealizer(ab).getSource()));
	}

	@Test
	void snapsAResizedNodeToTheSizesAndSidesOfOthersDrawsItsGuidesAndResets() {
		final Graph2DView g = new Graph2DView();
		// createSizedLabeledNode takes a centre, so this node spans x 0 to 100 and y 0 to 40, and
		// r spans 155 to 245 and 80 to 120, matching the start rectangle.
		g.createSizedLabeledNode(50, 20, 100, 40, "");
		final Node r = g.createSizedLabeledNode(200, 100, 90, 40, "");
		final GraphView view = new GraphView(g);
		view.setSize(300, 200);
		final HashMap start = new HashMap();
		start.put(r, new Rectangle2D.Double(155, 80, 90, 40));
		final ConnectorRouter router = new ConnectorRouter(view);
		router.setup(new MouseCoordinates(245, 100), Collections.singleton(r), map(start));
		// Dragging the right edge to 247 gives width 92, which matches nothing, so the point is
		// kept.
		final MouseCoordinates far = router.adjustPoint(new MouseCoordinates(247, 100), (byte) 7, false, false);
		assertEquals(Arrays.asList(247.0, 100.0), Arrays.asList(far.x, far.y));
		// At 253 the width would be 98, close to the other node's 100, so x snaps to 155 + 100 =
		// 255 and a guide is painted.
		final MouseCoordinates wide = router.adjustPoint(new MouseCoordinates(253, 100), (byte) 7, false, false);
		assertEquals(Arrays.asList(255.0, 100.0), Arrays.asList(wide.x, wide.y));
		assertNotEquals(-1, render(view).getRGB(200, 75));
		// reset removes the guide, so the sampled pixel is white again.
		router.reset();
		assertEquals(-1, render(view).getRGB(200, 75));
		router.setup(new MouseCoordinates(200, 80), Collections.singleton(r), map(start));
		// Dragging the top edge to y 3 snaps it to 0, the other node's top.
		final MouseCoordinates top = router.adjustPoint(new MouseCoordinates(200, 3), (byte) 1, false, false);
		assertEquals(Arrays.asList(200.0, 0.0), Arrays.asList(top.x, top.y));
		// With the third argument true the same point object is returned without snapping.
		assertSame(top, router.adjustPoint(top, (byte) 0, true, false));
	}

	/**
	 * Paints the view into a 300 by 200 image; getRGB returns -1 for opaque white.
	 */
	private static BufferedImage render(GraphView view) {
		final BufferedImage img = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
		final Graphics2D g = img.createGraphics();
		view.paint(g);
		g.dispose();
		return img;
	}
}
