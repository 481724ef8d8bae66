package graph.paint;

import static org.junit.jupiter.api.Assertions.*;

import graph.base.Edge;
import graph.base.Node;
import graph.base.NodeMap;
import graph.layout.EdgeLabelLayout;
import graph.layout.EdgeLayout;
import graph.layout.LayoutSource;
import graph.layout.NodeLabelLayout;
import graph.layout.NodeLayout;
import java.awt.Rectangle;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import org.junit.jupiter.api.Test;

class EdgeRoutingTest {
	private static List segments(GeneralPath path) {
		final List out = new ArrayList();
		final double[] c = new double[6];
		for (PathIterator it = path.getPathIterator(null); !it.isDone(); it.next()) {
			out.add(it.currentSegment(c));
		}
		return out;
	}

	@Test
	void routesStraightWithoutBendsAndSmoothOrPolylineThroughThem() {
		final EdgeRealizer er = new EdgeRealizer();
		final GeneralPath path = new GeneralPath();
		final Point2D s = new Point2D.Double(0, 0);
		final Point2D t = new Point2D.Double(100, 100);
		final EdgeRouter router = new EdgeRouter();
		final BendList bends = new BendList();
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
		final HashMap modes = new HashMap();
		modes.put(routed, "route");
		modes.put(straight, "route");
		modes.put(reset, ActionHelper.MODE_RESET);
		v.setDataProvider(ActionHelper.EDGE_MODE_KEY, new NodeMap() {
			public Object get(Object key) {
				return modes.get(key);
			}

			public void set(Object key, Object value) {
				modes.put(key, value);
			}
		});
		new ConnectorLayout(new graph.layout.routing.engine.EdgeRouter()).doLayout(v);
		final EdgeRealizer r = v.getEdgeRealizer(routed);
		assertEquals(1, r.bendCount());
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
		final ExcludingBoundsLookup lookup = new ExcludingBoundsLookup(v, delegate);
		final Node b = v.createNodeAt(200, 100);
		assertSame(fixed, lookup.getNodeLayout(a));
		assertSame(v.getNodeRealizer(b), lookup.getNodeLayout(b));
		assertSame(v.getEdgeRealizer(e), lookup.getEdgeLayout(e));
		assertNull(lookup.getNodeLabelLayouts(a));
		assertEquals(v.getNodeLabels(b).length, lookup.getNodeLabelLayouts(b).length);
		final Rectangle box = lookup.getBoundingBox();
		assertEquals(new Rectangle(-50, -50, 265, 165), box);
	}
}
