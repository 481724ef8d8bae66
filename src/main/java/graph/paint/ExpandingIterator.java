package graph.paint;

import java.util.Iterator;

final class ExpandingIterator extends ItemIterator {
	private final Iterator source;
	private final boolean expand;

	ExpandingIterator(
			final Graph2DView view, final Iterator source, final int type, final boolean expand) {
		super(view, type);
		this.source = source;
		this.expand = expand;
	}

	/**
	 * Pulls source items until the batch is non-empty, so an empty batch means the source is
	 * exhausted. Items of neither type are skipped, and expand picks forward or reverse order.
	 */
	void advance() {
		while (list.isEmpty() && source.hasNext()) {
			final Object o = source.next();
			if (o instanceof graph.base.Edge) {
				if (expand) {
					collectNode((graph.base.Edge) o);
				} else {
					collectNodeReverse((graph.base.Edge) o);
				}
			}
			if (o instanceof graph.base.Node) {
				if (expand) {
					collectEdge((graph.base.Node) o);
				} else {
					collectEdgeReverse((graph.base.Node) o);
				}
			}
		}
	}
}
