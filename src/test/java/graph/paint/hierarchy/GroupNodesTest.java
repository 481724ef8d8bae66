package graph.paint.hierarchy;

import static org.junit.jupiter.api.Assertions.*;

import graph.geom.Insets2;
import graph.geom.Point;
import graph.paint.EdgeEndpoints;
import java.awt.geom.Rectangle2D;
import org.junit.jupiter.api.Test;

class GroupNodesTest {
	@Test
	void boxNodePassesBoundsInsetsAndEndPointsOnToItsOwner() {
		BoxNode empty = new BoxNode();
		assertEquals(0, empty.getInsets().left);
		assertFalse(empty.isSelectable());
		assertTrue(empty.getBounds().isEmpty());
		assertEquals(0, empty.getSource().x);
		assertEquals(Double.MAX_VALUE, empty.getTarget().y);

		NodeBoundary group = new NodeBoundary();
		group.setLocation(10, 20);
		group.setSize(100, 50);
		group.setInsets(new Insets2(1, 2, 3, 4));
		group.setEdgeEndpoints(new EdgeEndpoints() {
			public Point getSource() {
				return new Point(5, 6);
			}

			public Point getTarget() {
				return new Point(7, 8);
			}
		});
		BoxNode box = (BoxNode) new BoxNode().createCopy(group);
		assertNotSame(group, box.getOwnerElement());
		assertEquals(2, box.getInsets().left);
		assertEquals(new Rectangle2D.Double(10, 20, 100, 50), box.getBounds());
		assertTrue(box.isSelectable());
		box.setSelectable(false);
		box.setInsets(new java.awt.Insets(9, 9, 9, 9));
		assertFalse(((NodeBoundary) box.getOwnerElement()).isSelectable());
		assertEquals(9, ((NodeBoundary) box.getOwnerElement()).getFirstChild().bottom);
		assertTrue(group.isSelectable());
		assertEquals(6, box.getSource().y);
		assertEquals(7, box.getTarget().x);
		assertEquals(9, ((BoxNode) box.createCopy(box)).getInsets().left);
	}
}
