/*
 * Exercises the generic node realizer's configuration registry. A map from role classes to
 * implementations is registered under a name, applied to a realizer, and then changes how that
 * realizer paints and hit-tests until the name is removed. The file also drives a port adapter
 * that paints and hit-tests through such a map. Finally, a ResizeHandles subclass records the
 * eight handles it draws and reports which one a point hits.
 */
package graph.paint;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;

class NodeConfigurationsTest {
	/**
	 * Shared transparent canvas; unpainted pixels read 0.
	 */
	private final BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_ARGB);

	/**
	 * One ellipse ShapeNode is stored under three role keys, so the same instance answers all
	 * three.
	 */
	private static Map ellipse() {
		final ConfigurationRegistry registry = GenericNodeRealizer.getFactory();
		final Map map = registry.createMap();
		final ShapeNode shape = new ShapeNode(ShapeNode.KIND_ELLIPSE);
		map.put(F.Q.LN.class, shape);
		map.put(F.Q.QV.class, shape);
		map.put(F.Q.Ri.class, shape);
		return map;
	}

	@Test
	void registryAppliesAConfigurationByNameUntilItIsRemoved() {
		final ConfigurationRegistry registry = GenericNodeRealizer.getFactory();
		final Map map = ellipse();
		// The lambda paints the fill green, which makes it visible in pixels whether the
		// configuration was applied.
		map.put(PB.class, (PB) r -> r.setFillColor(Color.GREEN));
		registry.addConfiguration("ellipse", map);
		assertTrue(registry.getConfigurationNames().contains("ellipse"));
		// The lookup returns the very instance stored in the map; an unknown name yields null
		// rather than throwing.
		assertSame(map.get(F.Q.LN.class), registry.getConfigurationValue("ellipse", F.Q.LN.class));
		assertNull(registry.getConfigurationValue("none", F.Q.LN.class));

		final GenericNodeRealizer nr = new GenericNodeRealizer();
		nr.setLocation(10, 10);
		nr.setSize(80, 80);
		// Before configuration the square bounds 10–90 contain (11,11), one pixel inside the
		// corner.
		assertTrue(nr.containsPoint(11, 11));
		registry.setConfiguration(nr, "ellipse");
		nr.paint(image.createGraphics());
		// Ellipse centre (50,50), radius 40: (12,12) is about 53.7 from the centre, so it stays
		// unpainted and (11,11) no longer hits.
		assertEquals(Color.GREEN.getRGB(), image.getRGB(50, 50));
		assertEquals(0, image.getRGB(12, 12));
		assertFalse(nr.containsPoint(11, 11));

		registry.removeConfiguration("ellipse");
		assertFalse(registry.getConfigurationNames().contains("ellipse"));
		// Once removed, the name is rejected with IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> registry.setConfiguration(nr, "ellipse"));
	}

	@Test
	void portStyleAdapterPaintsAndHitTestsAPortThroughItsConfiguration() {
		final Map map = ellipse();
		final PortStyleAdapter adapter = new PortStyleAdapter(map);
		// Constructing the adapter fills the given map's F.Q.Ii entry with a DefaultPortHandler.
		assertTrue(map.get(F.Q.Ii.class) instanceof DefaultPortHandler);
		adapter.setFillColor(Color.RED);
		final Element node = new Element();
		node.setLocation(35, 35);
		final NodePort port = new NodePort(node);
		adapter.paintPort(port, image.createGraphics());
		assertEquals(Color.RED.getRGB(), image.getRGB(50, 50));
		assertTrue(adapter.containsPoint(port, 50, 50));
		assertFalse(adapter.containsPoint(port, 36, 36));
		final Point2D p = new Point2D.Double();
		// The segment from the port's centre at (50,50) crosses its outline at x=65, 15 to the
		// right.
		assertTrue(adapter.intersectsLine(port, 50, 50, 90, 50, p));
		assertEquals(65, p.getX(), 0.01);

		final PortStyleAdapter bare = new PortStyleAdapter(GenericNodeRealizer.getFactory().createMap());
		// A map without the ellipse entries leaves the adapter unable to paint or hit-test, and
		// both calls throw IllegalStateException.
		assertThrows(IllegalStateException.class, () -> bare.paintPort(port, image.createGraphics()));
		assertThrows(IllegalStateException.class, () -> bare.containsPoint(port, 50, 50));
	}

	@Test
	void resizeHandlesPaintEightHandlesAndFindTheOneHit() {
		final List drawn = new ArrayList();
		// Records each handle's id and position; a hit is any point within 3 pixels of a handle.
		final ResizeHandles handles = new ResizeHandles() {
			protected void drawHandle(byte id, double x, double y, Graphics2D g) {
				drawn.add(id + "@" + (int) x + "," + (int) y);
			}

			protected boolean hitHandle(byte id, double x, double y, double mx, double my) {
				return Math.abs(x - mx) < 3 && Math.abs(y - my) < 3;
			}
		};
		final Element node = new Element();
		node.setLocation(10, 10);
		node.setSize(40, 20);
		final Graphics2D g = image.createGraphics();
		handles.paintHotSpots(node, g);
		// For a node spanning x 10–50 and y 10–30, handles sit 6 pixels outside: columns 4, 30, 56
		// and rows 4, 20, 36. They are drawn in id order 0,1,2,6,7,3,4,5.
		assertEquals("[0@4,4, 1@30,4, 2@56,4, 6@4,20, 7@56,20, 3@4,36, 4@30,36, 5@56,36]", drawn.toString());
		// Painting leaves the graphics colour set to the hot-spot colour.
		assertEquals(Element.getHotSpotColor(), g.getColor());
		assertEquals(0, handles.hitHotSpot(node, 5, 5));
		assertEquals(7, handles.hitHotSpot(node, 55, 21));
		// The node's centre is near no handle, so the result is 8, meaning no hit.
		assertEquals(8, handles.hitHotSpot(node, 30, 20));
		// With constructor argument 0, no handle is reported even though hitHandle accepts every
		// point.
		assertEquals(8, new ResizeHandles(0) {
			protected void drawHandle(byte id, double x, double y, Graphics2D g) {
			}

			protected boolean hitHandle(byte id, double x, double y, double mx, double my) {
				return true;
			}
		}.hitHotSpot(node, 5, 5));
	}
}
