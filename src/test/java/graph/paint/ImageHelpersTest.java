/*
 * Tests small painting helpers. They cover nested antialias hints, TransformedRealizer's alpha,
 * rotation, shear and scale about the centre of the drawable it wraps, and ImageUtils visiting a
 * node's children. They also cover the plus and minus ZoomIcon, and how overlay drawables paint
 * and report their bounds. SQUARE is the fixed drawable that the transform test wraps.
 */
package graph.paint;

import static org.junit.jupiter.api.Assertions.*;

import graph.base.Node;
import graph.base.NodeContainer;
import graph.paint.hierarchy.GraphTree;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;

class ImageHelpersTest {
	private static BufferedImage image(int size) {
		return ViewPainterTest.image(size, size);
	}

	/** A black 20x20 square at 10,10. */
	private static final EditorContext SQUARE = new EditorContext() {
		public void paint(Graphics2D g) {
			g.setColor(Color.BLACK);
			g.fill(getBounds());
		}

		public Rectangle getBounds() {
			return new Rectangle(10, 10, 20, 20);
		}
	};

	@Test
	void renderHints2NestsAntialiasingLevels() {
		// Each increase must be matched by a decrease. After two increases and one decrease
		// antialiasing is still on, and only the second decrease turns it off.
		final Graphics2D g = image(4).createGraphics();
		RenderHints2.increaseAntialias(g);
		RenderHints2.increaseAntialias(g);
		RenderHints2.decreaseAntialias(g);
		assertEquals(RenderingHints.VALUE_ANTIALIAS_ON, g.getRenderingHint(RenderingHints.KEY_ANTIALIASING));
		RenderHints2.decreaseAntialias(g);
		assertEquals(RenderingHints.VALUE_ANTIALIAS_OFF, g.getRenderingHint(RenderingHints.KEY_ANTIALIASING));
	}

	@Test
	void transformedRealizerAppliesAlphaRotationShearAndScaleAboutTheCentre() {
		final TransformedRealizer r = new TransformedRealizer(SQUARE);
		BufferedImage image = image(40);
		r.paint(image.createGraphics());
		assertEquals(Color.BLACK.getRGB(), image.getRGB(12, 12));
		assertEquals(new Rectangle(10, 10, 20, 20), r.getBounds());
		// parametersOf hands back the live parameter array, so writing into p changes the bounds
		// at once.
		final double[] p = TransformedRealizer.parametersOf(r);
		p[TransformedRealizer.SCALE_X] = 0.5;
		// Scaling x by 0.5 about the centre x 20 halves the width from 20 to 10, spanning 15 to
		// 25.
		assertEquals(new Rectangle(15, 10, 10, 20), r.getBounds());
		p[TransformedRealizer.SCALE_X] = 1;
		p[TransformedRealizer.SHEAR_X] = 1;
		// Shear 1 shifts x by the distance from the centre row 20, so rows 10 and 30 move by 10
		// either way and the width grows to 40.
		assertEquals(new Rectangle(0, 10, 40, 20), r.getBounds());
		p[TransformedRealizer.SHEAR_X] = 0;
		p[TransformedRealizer.ROTATION] = Math.PI / 4;
		// A 45 degree turn makes the diagonal, about 28.3, the extent around 20, from about 5.9 to
		// 34.1. That rounds out to 5 to 35.
		assertEquals(new Rectangle(5, 5, 30, 30), r.getBounds());
		p[TransformedRealizer.ROTATION] = 0;
		p[TransformedRealizer.ALPHA] = 0.5;
		image = image(40);
		r.paintSloppy(image.createGraphics());
		// At half alpha the blue channel at the centre must come out at 127, within 1.
		assertEquals(127, image.getRGB(20, 20) & 0xFF, 1);
	}

	@Test
	void imageUtilsAttachesAndDetachesTheChildrenOfANode() {
		final Graph2DView v = new Graph2DView();
		final Node group = (Node) v.createNodeAt(0, 0);
		final Node child = (Node) v.createNodeAt(0, 0);
		new GraphTree(v).setParent(new NodeContainer(child), group);
		final List calls = new ArrayList();
		final ElementHandler handler = new ElementHandler() {
			public void attach(Element node) {
				calls.add("attach");
				calls.add(node);
			}

			public void detach(Element node) {
				calls.add("detach");
				calls.add(node);
			}
		};
		// Both helpers act only on the node's children. The group's calls reach child, while
		// attachAll on child, which has no children, adds nothing.
		ImageUtils.detachAll(v.getNodeRealizer(group), handler);
		ImageUtils.attachAll(v.getNodeRealizer(group), handler);
		ImageUtils.attachAll(v.getNodeRealizer(child), handler);
		final Element c = v.getNodeRealizer(child);
		assertEquals(Arrays.asList("detach", c, "attach", c), calls);
	}

	@Test
	void zoomIconPaintsAMinusOrAPlus() {
		for (int in = 0; in < 2; in++) {
			final BufferedImage image = image(16);
			final ZoomIcon icon = new ZoomIcon(null, in == 1);
			icon.paintIcon(null, image.getGraphics(), 0, 0);
			// Pixel 5,8 lies on the horizontal bar that both icons share. Pixel 8,5 is black only
			// when the plus adds its vertical bar.
			assertEquals(Color.BLACK.getRGB(), image.getRGB(5, 8));
			assertEquals(in == 1 ? Color.BLACK.getRGB() : Color.WHITE.getRGB(), image.getRGB(8, 5));
		}
	}

	@Test
	void overlayDrawablesPaintTheirElementRectangleAndHighlight() {
		final ElementPainter element = new ElementPainter(new ElementOverlay());
		assertTrue(element.getBounds().isEmpty());
		final Element node = new DefaultNodeRealizer();
		node.setSize(10, 10);
		element.setElement(node);
		final Rectangle2D rect = new Rectangle2D.Double(20, 20, 5, 5);
		final RectanglePainter outline = new RectanglePainter(new RectangleDrawer(), rect);
		// The painter keeps the rectangle it was given, so changing it afterwards changes the
		// outline. Its bounds reach one pixel beyond the rectangle on each side, 19 to 31.
		rect.setRect(20, 20, 10, 10);
		final ShapeHighlighter highlight = new ShapeHighlighter(null);
		highlight.setRect(0, 30, 10, 10);
		final BufferedImage image = image(40);
		final Graphics2D g = image.createGraphics();
		g.setColor(Color.BLACK);
		for (Drawable d : new Drawable[] {element, outline, highlight}) {
			d.paint(g);
		}
		assertEquals(Arrays.asList(new Rectangle(0, 0, 10, 10), new Rectangle(19, 19, 12, 12), new Rectangle(0, 30, 10, 10)),
				Arrays.asList(element.getBounds(), outline.getBounds(), highlight.getBounds()));
		assertEquals(node.getFillColor().getRGB(), image.getRGB(5, 5));
		assertEquals(Color.BLACK.getRGB(), image.getRGB(30, 25));
		// Painting must leave the graphics colour as it was.
		assertEquals(Color.BLACK, g.getColor());
		assertEquals(0xFFC2C2C2, image.getRGB(5, 35));
		assertTrue(highlight.contains(5, 35));
	}
}
