/*
 * Orders GraphNode objects so that undefined nodes sort after every defined node. Two undefined
 * nodes tie.
 */
package app.ordering;

import java.util.Comparator;

class NodeFirstComparator implements Comparator {
	private final BendList ordering;

	NodeFirstComparator(final BendList ordering) {
		this.ordering = ordering;
	}

	public int compare(final Object o1, final Object o2) {
		final GraphNode n1 = (GraphNode) o1;
		final GraphNode n2 = (GraphNode) o2;
		if (n1.isUndefined()) {
			if (n2.isUndefined()) {
				return 0;
			}
			return 1;
		}
		if (n2.isUndefined()) {
			return -1;
		}
		// Both nodes are defined here, so GraphNode's own ordering decides.
		return n1.compareTo(o2);
	}
}
