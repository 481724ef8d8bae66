/*
 * Iterates over the items GraphCopyManager.getItems returns for the owner. The underlying iterator
 * is taken once at construction, and remove always throws.
 */
package graph.paint;

import java.util.Iterator;

class CollectionIterator implements Iterator {
	private final Iterator iterator;
	private final GraphCopyManager owner;

	CollectionIterator(final GraphCopyManager owner) {
		this.owner = owner;
		iterator = GraphCopyManager.getItems(owner).iterator();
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
