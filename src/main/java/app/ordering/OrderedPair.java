/*
 * Pairs a GraphNode with a GraphEdge in final fields. compareTo orders pairs by position using
 * DoubleUtil.compare. equals and hashCode use both fields and accept nulls.
 */
package app.ordering;

import graph.util.DoubleUtil;

public final class OrderedPair implements Comparable {
	final GraphNode first;
	final GraphEdge second;

	private OrderedPair(final GraphNode first, final GraphEdge second) {
		this.first = first;
		this.second = second;
	}

	public GraphNode getFirst() {
		return first;
	}

	public GraphEdge getSecond() {
		return second;
	}

	public int compareTo(Object o) {
		final OrderedPair p = (OrderedPair) o;
		// Node position decides first. For example, nodes at 1.0 and 2.0 order the pairs that way
		// whatever their edges are. Only equal node positions fall through to the edge positions.
		final int c = DoubleUtil.compare(first.getPosition(), p.first.getPosition());
		if (c != 0) {
			return c;
		}
		return DoubleUtil.compare(second.getPosition(), p.second.getPosition());
	}

	public boolean equals(final Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		final OrderedPair that = (OrderedPair) o;

		if (second != null ? !second.equals(that.second) : that.second != null) {
			return false;
		}
		if (first != null ? !first.equals(that.first) : that.first != null) {
			return false;
		}

		return true;
	}

	public int hashCode() {
		int result;
		result = (first != null ? first.hashCode() : 0);
		result = 31 * result + (second != null ? second.hashCode() : 0);
		return result;
	}

	/**
	 * The tag is not stored. This package constructor only delegates to the private two-argument
	 * one.
	 */
	OrderedPair(final GraphNode first, final GraphEdge second, final SyntheticTag tag) {
		this(first, second);
	}
}
