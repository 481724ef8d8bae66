/*
 * Checks node painters pixel by pixel on a white RGB canvas. The painters covered are each
 * ShapeNode kind, a unit path scaled to the node, two shadow painters, a default realizer's sloppy
 * and full passes, and a drag guide line. Nodes fill red and outline blue, so interior and border
 * can be told apart by colour.
 */
package graph.paint;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;
import org.junit.jupiter.api.Test;

class NodePaintersTest {
	private static final int WHITE = Color.WHITE.getRGB();
	private final BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);

	/**
	 * Clears the shared canvas to white on every call, so no earlier paint leaks into the next
	 * check.
	 */
	private Graphics2D graphics() {
		final Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 120, 120);
		return g;
	}

	private static Element node(double x, double y, double w, double h) {
		final Element e = new DefaultNodeRealizer();
		e.setLocation(x, y);
		e.setSize(w, h);
		e.setFillColor(Color.RED);
		e.setLineColor(Color.BLUE);
		return e;
	}

	/** Away from the outline, a point is filled exactly when the outline contains it. */
	private void assertPaintedAsOutline(Shape outline, Outlined painter, Element e) {
		// A 4-pixel band around the outline is skipped, because the border colour and edge pixels
		// there are not fixed.
		final Shape border = new BasicStroke(4).createStrokedShape(outline);
		int inside = 0;
		for (int x = 0; x < 120; x += 3) {
			for (int y = 0; y < 120; y += 3) {
				if (!border.contains(x, y)) {
					// Samples every third pixel; contains() must agree with the outline, and the
					// pixel must be red inside and white outside.
					final boolean in = painter.contains(e, x, y);
					assertEquals(in, outline.contains(x, y));
					assertEquals(in ? Color.RED.getRGB() : WHITE, image.getRGB(x, y), x + "," + y);
					inside += in ? 1 : 0;
				}
			}
		}
		// More than 20 inside samples keeps an empty shape from passing.
		assertTrue(inside > 20);
	}

	@Test
	void eachShapeKindPaintsItsOutlineInItsColoursAndHitTestsIt() {
		final Element e = node(10, 20, 90, 60);
		// Relies on the shape kinds being the contiguous bytes from 0 to KIND_INV_TRAPEZOID.
		for (byte kind = 0; kind <= ShapeNode.KIND_INV_TRAPEZOID; kind++) {
			final ShapeNode shape = new ShapeNode(kind);
			final Graphics2D g = graphics();
			shape.paint(e, g);
			assertPaintedAsOutline(shape.getShape(e), shape, e);
			int x = 0;
			// Walks row 50 from the left past white pixels; red and blue both have green near 0,
			// so the scan stops at the first painted pixel, the outline.
			while (new Color(image.getRGB(x, 50)).getGreen() > 150) {
				x++;
			}
			final Color outline = new Color(image.getRGB(x, 50));
			// Every kind except KIND_SQUARE draws a blue outline; the square's first pixel is
			// expected to be a brightened red.
			assertTrue(kind == ShapeNode.KIND_SQUARE ? outline.equals(Color.RED.brighter()) : outline.getBlue() > 200, "kind " + kind);
		}
		// (11,21) is one pixel inside the node's corner at (10,20), which is inside the rectangle
		// but outside the ellipse.
		assertTrue(new ShapeNode(ShapeNode.KIND_RECTANGLE).contains(e, 11, 21));
		assertFalse(new ShapeNode(ShapeNode.KIND_ELLIPSE).contains(e, 11, 21));
	}

	@Test
	void pathShapeScalesItsUnitPathToTheNode() {
		final GeneralPath triangle = new GeneralPath();
		triangle.moveTo(0, 0);
		triangle.lineTo(1, 0);
		triangle.lineTo(0, 1);
		triangle.closePath();
		final PathShape shape = new PathShape(triangle);
		final Element e = node(10, 10, 100, 100);
		// The unit triangle (0,0),(1,0),(0,1) scaled to the node at (10,10) of size 100 becomes
		// (10,10),(110,10),(10,110).
		shape.paint(e, graphics());
		final GeneralPath scaled = new GeneralPath();
		scaled.moveTo(10, 10);
		scaled.lineTo(110, 10);
		scaled.lineTo(10, 110);
		scaled.closePath();
		assertPaintedAsOutline(scaled, shape, e);
	}

	@Test
	void shadowPaintersPaintTheShadowBelowTheNode() {
		final Element e = node(20, 20, 60, 40);
		new ShadowNodePainter(new ShapeNode()).paint(e, graphics());
		assertEquals(Color.RED.getRGB(), image.getRGB(50, 40));
		// (81,61) lies just past the bottom-right corner at (80,60) and is shaded, while (15,15)
		// above-left stays white, so the shadow falls down and to the right.
		assertNotEquals(WHITE, image.getRGB(81, 61));
		assertEquals(WHITE, image.getRGB(15, 15));

		final ShadowNodePainter2 rounded = new ShadowNodePainter2();
		rounded.paint(e, graphics());
		assertEquals(Color.RED.getRGB(), image.getRGB(75, 55));
		assertNotEquals(WHITE, image.getRGB(82, 62));
		assertTrue(rounded.contains(e, 50, 40));
		// (20.2,20.2) is just inside the square corner yet not contained, which shows the corners
		// are rounded; (81,40) is past the right edge.
		assertFalse(rounded.contains(e, 20.2, 20.2));
		assertFalse(rounded.contains(e, 81, 40));
	}

	@Test
	void nodeRealizerPaintsItsLabelsOnlyInTheFullPass() {
		final Element e = node(10, 10, 100, 40);
		e.setLabelText("Wide label text");
		e.paintSloppy(graphics());
		final int sloppy = count(Color.BLACK.getRGB());
		e.paint(graphics());
		// The sloppy pass leaves no black pixels while the full pass draws many, so only the full
		// pass paints the label text.
		assertEquals(0, sloppy);
		assertTrue(count(Color.BLACK.getRGB()) > 20);
		assertTrue(e.containsPoint(60, 30));
		final java.awt.geom.Point2D p = new java.awt.geom.Point2D.Double();
		assertTrue(e.intersectsLine(60, 30, 200, 30, p));
		// The segment from the node's centre leaves the node at its right edge, 10+100=110.
		assertEquals(110, p.getX(), 0.01);
	}

	private int count(int rgb) {
		int n = 0;
		for (int x = 0; x < 120; x++) {
			for (int y = 0; y < 120; y++) {
				n += image.getRGB(x, y) == rgb ? 1 : 0;
			}
		}
		return n;
	}

	@Test
	void dragGuideLineRunsPastTheAnchorAndTheMouse() {
		final DragGuideLine guide = new DragGuideLine(new OwnerNode(new graph.geom.MouseCoordinates(70, 50)), new graph.geom.MouseCoordinates(80, 90));
		// The guide's bounds span the full width from 0 to 140 and 40 pixels of height, because
		// the line runs past both given points.
		assertEquals(new java.awt.Rectangle(0, 30, 140, 40), guide.getBounds());
		final Graphics2D g = graphics();
		g.setColor(Color.BLACK);
		guide.paint(g);
		// Black at x=12 and x=118 on row 50 shows the line runs across nearly the whole canvas
		// there; (100,60), off the line, stays white.
		assertEquals(Color.BLACK.getRGB(), image.getRGB(12, 50));
		assertEquals(Color.BLACK.getRGB(), image.getRGB(118, 50));
		assertEquals(WHITE, image.getRGB(100, 60));
	}
}
