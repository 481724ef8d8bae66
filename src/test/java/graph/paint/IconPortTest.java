package graph.paint;

import static org.junit.jupiter.api.Assertions.*;

import graph.base.Edge;
import graph.base.Node;
import graph.io.InvalidDataException;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import javax.swing.Icon;
import org.junit.jupiter.api.Test;

class IconPortTest {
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
	void drawsItsIconAtTheEdgeEndAndWritesAndReadsItself() throws Exception {
		Graph2DView v = new Graph2DView();
		Node a = v.createNodeAt(20, 20);
		Node b = v.createNodeAt(100, 100);
		Edge e = v.createEdge(a, b);
		IconPort port = new IconPort(new Square());
		v.getEdgeRealizer(e).setTargetPoint(port);
		BufferedImage img = new BufferedImage(150, 150, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		port.paint(g, v.getNodeRealizer(b));
		g.dispose();
		assertEquals(Color.RED.getRGB(), img.getRGB(100, 100));
		assertEquals(0, img.getRGB(120, 120));
		assertTrue(port.contains(104, 96));
		assertFalse(port.contains(120, 120));

		Point2D end = new Point2D.Double();
		assertTrue(port.findIntersection(v.getNodeRealizer(b), 100, 100, 20, 20, end));
		assertTrue(end.getX() < 100 - v.getNodeRealizer(b).getWidth() / 2);

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		port.write(out);
		out.close();
		IconPort read = new IconPort();
		read.read(new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())));
		assertTrue(read.getIcon() instanceof Square);

		bytes.reset();
		out = new ObjectOutputStream(bytes);
		out.writeByte(1);
		out.close();
		assertThrows(InvalidDataException.class,
				() -> read.read(new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))));
	}
}
