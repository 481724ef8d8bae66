/*
 * Walks a list from its last element to its first without copying it. The start index is fixed at
 * construction, so later changes to the list's size are not reflected. remove is not supported.
 */
package graph.paint;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

final class ReverseIterator implements Iterator {

	private int index;
	private final ArrayList children;

	ReverseIterator( ArrayList children ) {
		this.children = children;
		index = children.size() - 1;
	}

	public boolean hasNext() {
		try {
			return index > -1;
		} catch( IndexOutOfBoundsException x ) {
			throw x;
		}
	}

	public Object next() {
		try {
			// The post-decrement returns the current element and then steps toward the front;
			// reading past the first element becomes NoSuchElementException.
			return children.get( index-- );
		} catch( IndexOutOfBoundsException x ) {
			throw new NoSuchElementException();
		}
	}

	public void remove() {
		throw new UnsupportedOperationException();
	}
}
