/*
 * Checks the GraphExample demo from outside. main is run with a temporary PNG path, and the image
 * it writes is judged by counting pixels. The private createGraph is called directly so that its
 * edge labels and its group realizer can be inspected.
 */
package graph.paint;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import javax.imageio.ImageIO;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GraphExampleTest {
	@Test
	void exampleWritesAPngThatShowsTheGraph(@TempDir Path dir) throws Exception {
		final File file = dir.resolve("graph.png").toFile();
		// GraphExample sits in the unnamed package, which a named package cannot import, so main
		// is reached reflectively. The cast to Object passes the array as main's single argument
		// rather than spreading it as varargs.
		Class.forName("GraphExample").getMethod("main", String[].class).invoke(null, (Object) new String[] {file.getPath()});
		final BufferedImage image = ImageIO.read(file);
		final int fill = new Element().getFillColor().getRGB();
		int filled = 0;
		int dark = 0;
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				final int rgb = image.getRGB(x, y);
				filled += rgb == fill ? 1 : 0;
				// Masking off the alpha byte counts every pure black pixel, whatever its opacity.
				dark += (rgb & 0xFFFFFF) == 0 ? 1 : 0;
			}
		}
		assertTrue(filled > 5000, "node fills: " + filled);
		assertTrue(dark > 300, "outlines and edges: " + dark);
	}

	@Test
	void exampleEdgeLabelStandsClearOfEveryNode() throws Exception {
		final java.lang.reflect.Method create = Class.forName("GraphExample").getDeclaredMethod("createGraph");
		create.setAccessible(true);
		final Graph2DView graph = (Graph2DView) create.invoke(null);
		for (graph.base.EdgeCursor c = graph.edges(); c.ok(); c.next()) {
			final EdgeRealizer edge = graph.getEdgeRealizer(c.edge());
			for (int i = 0; i < edge.labelCount(); i++) {
				final graph.shape.Placement at = edge.getLabel(i).getPlacement();
				for (graph.base.NodeCursor n = graph.nodes(); n.ok(); n.next()) {
					// Each label's placement point must fall outside the bounds of every node, and
					// a failure is reported with the edge's label text.
					assertFalse(graph.getNodeRealizer(n.node()).getBounds().contains(at.getX(), at.getY()), edge.getLabelText());
				}
			}
		}
	}

	@Test
	void exampleGroupCarriesItsToolsAndIsPaintedWithTheGroupIcon() throws Exception {
		final java.lang.reflect.Method create = Class.forName("GraphExample").getDeclaredMethod("createGraph");
		create.setAccessible(true);
		final Graph2DView graph = (Graph2DView) create.invoke(null);
		SimpleGroupRealizer group = null;
		for (graph.base.NodeCursor n = graph.nodes(); n.ok(); n.next()) {
			// The last group realizer seen wins. If there is none, group stays null and the next
			// line fails with a NullPointerException.
			group = graph.getNodeRealizer(n.node()) instanceof SimpleGroupRealizer ? (SimpleGroupRealizer) graph.getNodeRealizer(n.node()) : group;
		}
		assertEquals(2, group.getTools().size());
		final BufferedImage image = new BufferedImage(20, 20, BufferedImage.TYPE_INT_ARGB);
		final java.awt.Graphics2D g = image.createGraphics();
		// Shifting by the group's top-left corner puts that corner at the image origin, so the 20
		// by 20 image holds the group's upper-left area. Counting then starts 3 pixels in and
		// takes only opaque black.
		g.translate(-group.getX(), -group.getY());
		group.paint(g);
		int dark = 0;
		for (int x = 3; x < 20; x++) {
			for (int y = 3; y < 20; y++) {
				dark += image.getRGB(x, y) == 0xFF000000 ? 1 : 0;
			}
		}
		assertTrue(dark > 10, "icon pixels: " + dark);
	}
}
