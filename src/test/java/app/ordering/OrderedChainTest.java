/*
 * Checks an ordered chain of node and edge pairs built from two lists or from a single pair, and
 * the node and edge comparators that sort items with an undefined position after the defined ones.
 */
package app.ordering;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import org.junit.jupiter.api.Test;

class OrderedChainTest {
	@Test
	void holdsTheCrossProductSortedByNodeThenEdgePosition() {
		final GraphNode n1 = new GraphNode(1), n2 = new GraphNode(2), n3 = new GraphNode(3);
		final GraphEdge e1 = new GraphEdge(1), e2 = new GraphEdge(2);
		// Nodes given as 3, 1, 2 and edges as 2, 1 give all six pairs, ordered by node position
		// and then by edge position. The first key is therefore n1 and the first value e1.
		final OrderedChain chain = new OrderedChain(Arrays.asList(n3, n1, n2), Arrays.asList(e2, e1));
		final List order = new ArrayList();
		for (final Iterator i = chain.getEntries().iterator(); i.hasNext(); ) {
			final OrderedPair p = (OrderedPair) i.next();
			order.add(p.getFirst().getPosition() + "/" + p.getSecond().getPosition());
		}
		assertEquals(Arrays.asList("1.0/1.0", "1.0/2.0", "2.0/1.0", "2.0/2.0", "3.0/1.0", "3.0/2.0"), order);
		assertTrue(chain.isSorted());
		assertSame(n1, chain.getFirstKey());
		assertSame(e1, chain.getFirstValue());
	}

	@Test
	void onePairChainReportsUnsorted() {
		// A chain made from one node and one edge holds one pair, yet, unlike the chain built from
		// lists, it reports itself unsorted.
		final OrderedChain chain = new OrderedChain(new GraphNode(1), new GraphEdge(1));
		assertEquals(1, chain.getEntries().size());
		assertFalse(chain.isSorted());
	}

	@Test
	void comparatorsPutUndefinedItemsLast() {
		// A NaN position marks an item as undefined. Both comparators put undefined items last, so
		// 1.0 leads the nodes and 5.0 leads the edges, and two undefined edges compare equal even
		// with a null bend list.
		final List nodes = new ArrayList(Arrays.asList(new GraphNode(Double.NaN), new GraphNode(2), new GraphNode(1)));
		nodes.sort(new NodeFirstComparator(new BendList()));
		assertEquals(1.0, ((GraphNode) nodes.get(0)).getPosition());
		assertTrue(((GraphNode) nodes.get(2)).isUndefined());
		final List edges = new ArrayList(Arrays.asList(new GraphEdge(Double.NaN), new GraphEdge(5), new GraphEdge(Double.NaN)));
		edges.sort(new EdgeFirstComparator(new BendList()));
		assertEquals(5.0, ((GraphEdge) edges.get(0)).getPosition());
		assertEquals(0, new EdgeFirstComparator(null).compare(edges.get(1), edges.get(2)));
	}
}
