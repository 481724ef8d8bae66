/*
 * Tests the basic graph: removing and reinserting nodes and edges, reconnecting an edge at chosen
 * places in its end nodes' edge lists, and the event type codes a listener receives. The order
 * helper turns a cursor into a list, so each assertion compares a whole sequence.
 */
package graph.base;

import static org.junit.jupiter.api.Assertions.*;

import F.base.GraphEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;

class GraphTest {
	/**
	 * Walks from the cursor's current position to its end, so the cursor is used up.
	 */
	private static List order(ItemCursor c) {
		final List items = new ArrayList();
		for (; c.ok(); c.next()) {
			items.add(c.current());
		}
		return items;
	}

	@Test
	void removedItemsComeBackLastWithDenseIndices() {
		final Graph g = new Graph();
		final Node a = g.createNode(), b = g.createNode(), c = g.createNode();
		final Edge ab = g.createEdge(a, b), bc = g.createEdge(b, c);
		// Removing b takes both its edges and detaches ab; c's index drops from 2 to 1, so indices
		// stay dense.
		g.removeNode(b);
		assertEquals(Arrays.asList(a, c), order(g.nodes()));
		assertEquals(0, g.edgeCount());
		assertNull(ab.getGraph());
		assertEquals(1, c.index());
		// Reinserted items go to the end: b after a and c, and the edges in reinsertion order, bc
		// then ab.
		g.reInsertNode(b);
		g.reInsertEdge(bc);
		g.reInsertEdge(ab);
		assertEquals(Arrays.asList(a, c, b), order(g.nodes()));
		assertEquals(Arrays.asList(bc, ab), order(g.edges()));
		assertEquals(Arrays.asList(bc, ab), order(b.edges()));
		assertTrue(g.containsEdge(ab) && g.containsNode(b));
	}

	@Test
	void reconnectPlacesTheEdgeBeforeOrAfterItsReferenceEdges() {
		final Graph g = new Graph();
		final Node a = g.createNode(), b = g.createNode(), c = g.createNode();
		final Edge ab = g.createEdge(a, b), ac = g.createEdge(a, c), cb = g.createEdge(c, b);
		// With 1 at the source end, cb must land before ab in a's out-list; with 0 at the target
		// end, after ab in b's in-list.
		g.reconnectEdge(cb, a, ab, 1, b, ab, 0);
		assertEquals(Arrays.asList(cb, ab, ac), order(a.outEdges()));
		assertEquals(Arrays.asList(ab, cb), order(b.inEdges()));
		assertEquals(1, c.degree());
		g.changeEdge(cb, c, c);
		assertTrue(cb.isSelfLoop());
		assertEquals(Arrays.asList(cb, ac), order(c.edges()));
		// The self-loop counts twice: 1 for ac plus 2 for cb gives 3.
		assertEquals(3, c.degree());
		final EdgeCursor back = a.outEdges();
		back.toLast();
		assertSame(ac, back.edge());
		back.previous();
		assertSame(ab, back.current());
	}

	@Test
	void listenersSeeEachChangeInsideThePrePostBrackets() {
		final Graph g = new Graph();
		final Node a = g.createNode();
		final List types = new ArrayList();
		g.addGraphListener(e -> types.add(e.getType()));
		g.firePreEvent();
		final Node b = g.createNode();
		final Edge ab = g.createEdge(a, b);
		g.reconnectEdgeEnds(ab, b, a);
		g.removeNode(a);
		g.reInsertNode(a);
		g.reInsertEdge(ab);
		g.firePostEvent();
		// Nine codes for eight calls, so one call reports two events; a was created before the
		// listener was added and is not recorded.
		assertEquals(Arrays.asList(12, 0, 1, 9, 5, 3, 6, 7, 13), types);
	}
}
