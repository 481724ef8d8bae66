/*
 * Tests IconPort as an edge's target port. When ViewPainter paints the view, the port draws its
 * icon just outside the target node and answers hit tests for the icon's area. The edge is
 * shortened to end beyond the icon. The port also writes its icon to an object stream and reads it
 * back.
 */
package graph.paint;

import static org.junit.jupiter.api.Assertions.*;

import graph.base.Edge;
import graph.base.Node;
import graph.io.InvalidDataException;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import javax.swing.Icon;
import org.junit.jupiter.api.Test;

class IconPortTest {
	/**
	 * A solid red 10 by 10 icon. It must be Serializable because write puts the icon itself on the
	 * object stream, as the instanceof check after read shows.
	 */
	static class Square implements Icon, Serializable {
		public void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(Color.RED);
			g.fillRect(x, y, 10, 10);
		}

		public int getIconWidth() {
			return 10;
		}

		public int getIconHeight() {
			return 10;
		}
	}

	@Test
	void drawsItsIconBesideTheNodeThroughTheViewPainterAndWritesAndReadsItself() throws Exception {
		Graph2DView v = new Graph2DView();
		Node a = v.createNodeAt(20, 20);
		Node b = v.createNodeAt(100, 20);
		Edge e = v.createEdge(a, b);
		IconPort port = new IconPort(new Square());
		v.getEdgeRealizer(e).setTargetPoint(port);
		BufferedImage img = new BufferedImage(150, 50, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		new ViewPainter().paint(g, v);
		g.dispose();
		// Red at x 80 and b's fill at x 100 show that the icon sits left of node b, between it and
		// a. The edge ends at x 75, on the icon's far side.
		assertEquals(Color.RED.getRGB(), img.getRGB(80, 20));
		assertEquals(v.getNodeRealizer(b).getFillColor().getRGB(), img.getRGB(100, 20));
		assertTrue(port.contains(84, 24));
		assertFalse(port.contains(100, 20));
		assertEquals(75, v.getEdgeRealizer(e).getTargetEnd().getX(), 0.01);

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		port.write(out);
		out.close();
		IconPort read = new IconPort();
		read.read(new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())));
		assertTrue(read.getIcon() instanceof Square);

		bytes.reset();
		out = new ObjectOutputStream(bytes);
		// A stream holding only the byte 1 is not what write produces, so read must reject it with
		// InvalidDataException.
		out.writeByte(1);
		out.close();
		assertThrows(InvalidDataException.class,
				() -> read.read(new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))));
	}
}
