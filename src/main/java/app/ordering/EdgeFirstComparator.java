/*
 * Orders GraphEdge objects so that undefined edges sort after every defined edge. Two undefined
 * edges tie.
 */
package app.ordering;

import java.util.Comparator;

class EdgeFirstComparator implements Comparator {
	private final BendList ordering;

	EdgeFirstComparator(final BendList ordering) {
		this.ordering = ordering;
	}

	public int compare(final Object o1, final Object o2) {
		final GraphEdge e1 = (GraphEdge) o1;
		final GraphEdge e2 = (GraphEdge) o2;
		if (e1.isUndefined()) {
			if (e2.isUndefined()) {
				return 0;
			}
			return 1;
		}
		if (e2.isUndefined()) {
			return -1;
		}
		// Both edges are defined here, so GraphEdge's own ordering decides.
		return e1.compareTo(o2);
	}
}
