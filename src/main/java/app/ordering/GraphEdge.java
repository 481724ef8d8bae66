package app.ordering;

import graph.util.DoubleUtil;

/**
 * An edge at a position of an ordering. An edge whose position is NaN is undefined.
 */
public class GraphEdge implements Comparable {
	private final double position;

	public GraphEdge(final double position) {
		this.position = position;
	}

	public double getPosition() {
		return position;
	}

	public boolean isUndefined() {
		return Double.isNaN(position);
	}

	/**
	 * Orders by position through DoubleUtil; anything that is not a GraphEdge throws
	 * ClassCastException.
	 */
	public int compareTo(final Object o) {
		return DoubleUtil.compare(position, ((GraphEdge) o).position);
	}
}
