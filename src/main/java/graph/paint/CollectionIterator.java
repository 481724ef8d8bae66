package graph.paint;

import java.util.Iterator;

class CollectionIterator implements Iterator {
	private final Iterator iterator;
	private final GraphCopier2 owner;

	CollectionIterator(final GraphCopier2 owner) {
		this.owner = owner;
		// The owner's items are read once through this iterator; remove() always throws.
		iterator = GraphCopier2.getItems(owner).iterator();
	}

	public boolean hasNext() {
		return iterator.hasNext();
	}

	public Object next() {
		return iterator.next();
	}

	public void remove() {
		throw new UnsupportedOperationException();
	}
}
