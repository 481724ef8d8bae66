/*
 * Holds a list of OrderedPair entries, each joining a node with an edge, plus a flag that records
 * whether the list was sorted. The single-pair constructor leaves the flag false. The collection
 * constructor pairs every node with every edge and sorts the result. getFirstKey and getFirstValue
 * read the head entry. Equality and the hash combine the entries with the flag.
 */
package app.ordering;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public class OrderedChain {
	private ArrayList entries;
	private boolean sorted;

	OrderedChain(final GraphNode n, final GraphEdge g) {
		entries = new ArrayList();
		entries.add(new OrderedPair(n, g, null));
		sorted = false;
	}

	/**
	 * For 2 edges and 3 nodes, 6 pairs are built edge by edge. The sort then reorders them by node
	 * position, then by edge position.
	 */
	OrderedChain(final Collection node, final Collection edge) {
		entries = new ArrayList();
		for (final Iterator i = edge.iterator(); i.hasNext(); ) {
			final GraphEdge g = (GraphEdge) i.next();
			for (final Iterator j = node.iterator(); j.hasNext(); ) {
				final GraphNode n = (GraphNode) j.next();
				entries.add(new OrderedPair(n, g, null));
			}
		}
		Collections.sort(entries);
		sorted = true;
	}

	/**
	 * The view is read-only, so callers cannot add or remove entries through it.
	 */
	public Collection getEntries() {
		return Collections.unmodifiableCollection(entries);
	}

	public boolean isSorted() {
		return sorted;
	}

	/**
	 * If either collection given to the constructor was empty, the list is empty and get(0) throws
	 * IndexOutOfBoundsException.
	 */
	public GraphNode getFirstKey() {
		return ((OrderedPair) entries.get(0)).first;
	}

	public GraphEdge getFirstValue() {
		return ((OrderedPair) entries.get(0)).second;
	}

	public boolean equals(final Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		final OrderedChain that = (OrderedChain) o;

		// Chains with equal entries but different sorted flags are not equal.
		if (sorted != that.sorted) {
			return false;
		}
		if (entries != null ? !entries.equals(that.entries) : that.entries != null) {
			return false;
		}

		return true;
	}

	public int hashCode() {
		int result;
		result = (entries != null ? entries.hashCode() : 0);
		result = 31 * result + (sorted ? 1 : 0);
		return result;
	}
}
