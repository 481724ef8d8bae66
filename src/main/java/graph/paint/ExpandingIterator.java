package graph.paint;

import java.util.Iterator;

final class ExpandingIterator extends ItemIterator {
	private final Iterator source;
	private final boolean forward;

	ExpandingIterator(
			final Graph2DView view, final Iterator source, final int type, final boolean forward) {
		super(view, type);
		this.source = source;
		this.forward = forward;
	}

	/**
	 * Pulls source items until the batch is non-empty, so an empty batch means the source is
	 * exhausted. Items of neither type are skipped, and forward picks forward or reverse order.
	 */
	void advance() {
		while (list.isEmpty() && source.hasNext()) {
			final Object o = source.next();
			if (o instanceof graph.base.Edge) {
				if (forward) {
					collectEdge((graph.base.Edge) o);
				} else {
					collectEdgeReverse((graph.base.Edge) o);
				}
			}
			if (o instanceof graph.base.Node) {
				if (forward) {
					collectNode((graph.base.Node) o);
				} else {
					collectNodeReverse((graph.base.Node) o);
				}
			}
		}
	}
}
