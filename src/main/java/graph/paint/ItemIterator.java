package graph.paint;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Hands out items in batches. advance() fills list, and hasNext() serves it by index. Once the
 * batch is used up, it asks for the next batch.
 */
abstract class ItemIterator implements Iterator {
	final Graph2DView view;
	// bit mask selecting which kinds of items are collected
	final int type;

	ArrayList list;
	int index;

	protected ItemIterator(final Graph2DView view, final int type) {
		this.view = view;
		this.type = type;
	}

	public boolean hasNext() {
		// The list is created lazily on first use.
		if (list == null) {
			reset();
		}
		// The batch is used up, so it is cleared and refilled. An empty refill ends the iteration.
		if (index > list.size() - 1) {
			index = 0;
			list.clear();

			advance();
		}
		return !list.isEmpty();
	}

	public Object next() {
		if (hasNext()) {
			return list.get(index++);
		}
		throw new NoSuchElementException();
	}

	public void remove() {
		throw new UnsupportedOperationException();
	}

	void reset() {
		list = new ArrayList();
	}

	abstract void advance();

	/**
	 * Adds items in the order of the bits: the edge (2), its source and target ports (4), bends (8),
	 * then labels (0x20).
	 */
	void collectEdge(final graph.base.Edge connectorEnd) {
		if ((type & 2) != 0) {
			list.add(connectorEnd);
		}
		// The connector is looked up even when only bit 2 is set.
		final EdgeRealizer c = view.getEdgeRealizer(connectorEnd);
		if ((type & 4) != 0) {
			list.add(NodePort.getSourcePort(c));
			list.add(NodePort.getTargetPort(c));
		}
		if ((type & 8) != 0) {
			for (final BendCursor w = c.bends(); w.isValid(); w.next()) {
				list.add(w.current());
			}
		}
		if ((type & 0x20) != 0) {
			for (int i = 0, n = c.labelCount(); i < n; i++) {
				list.add(c.getLabel(i));
			}
		}
	}

	/**
	 * Adds the node (1), then its ports (0x40), then its labels (0x10).
	 */
	void collectNode(final graph.base.Node node) {
		if ((type & 1) != 0) {
			list.add(node);
		}
		final Element m = view.getNodeRealizer(node);
		if ((type & 0x40) != 0) {
			for (int i = 0, n = m.portCount(); i < n; i++) {
				list.add(m.getPort(i));
			}
		}
		if ((type & 0x10) != 0) {
			for (int i = 0, n = m.labelCount(); i < n; i++) {
				list.add(m.getLabel(i));
			}
		}
	}

	/**
	 * Uses the same bits as collectEdge but adds everything in exactly the reverse order,
	 * including inside each group.
	 */
	void collectEdgeReverse(final graph.base.Edge connectorEnd) {
		final EdgeRealizer c = view.getEdgeRealizer(connectorEnd);
		if ((type & 0x20) != 0) {
			for (int i = c.labelCount(); i-- > 0; ) {
				list.add(c.getLabel(i));
			}
		}
		if ((type & 8) != 0) {
			final BendCursor w = c.bends();
			for (w.toLast(); w.isValid(); w.previous()) {
				list.add(w.current());
			}
		}
		if ((type & 4) != 0) {
			list.add(NodePort.getTargetPort(c));
			list.add(NodePort.getSourcePort(c));
		}
		if ((type & 2) != 0) {
			list.add(connectorEnd);
		}
	}

	/**
	 * Reverse of collectNode: labels last to first, then ports, then the node.
	 */
	void collectNodeReverse(final graph.base.Node node) {
		final Element m = view.getNodeRealizer(node);
		if ((type & 0x10) != 0) {
			for (int i = m.labelCount(); i-- > 0; ) {
				list.add(m.getLabel(i));
			}
		}
		if ((type & 0x40) != 0) {
			for (int i = m.portCount(); i-- > 0; ) {
				list.add(m.getPort(i));
			}
		}
		if ((type & 1) != 0) {
			list.add(node);
		}
	}
}
