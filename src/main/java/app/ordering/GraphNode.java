package app.ordering;

import graph.util.DoubleUtil;

/**
 * A node at a position of an ordering. A node whose position is NaN is undefined.
 */
public class GraphNode implements Comparable {
	private final double position;

	public GraphNode(final double position) {
		this.position = position;
	}

	public double getPosition() {
		return position;
	}

	public boolean isUndefined() {
		return Double.isNaN(position);
	}

	/**
	 * Orders by position through DoubleUtil; anything that is not a GraphNode throws
	 * ClassCastException.
	 */
	public int compareTo(final Object o) {
		return DoubleUtil.compare(position, ((GraphNode) o).position);
	}
}
