/*
 * Yields only the source's elements that pass the predicate, in source order, pulling from the
 * source lazily. hasNext looks ahead and buffers one passing element, and next hands it out and
 * clears the buffer, so repeated hasNext calls never skip or repeat an element.
 */
package graph.util;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.function.Predicate;

/**
 * The elements of another iterator that pass a filter, in their order.
 */
public class FilterIterator implements Iterator {
    private final Iterator source;
    private final Predicate filter;
    private Object next;
    private boolean hasNext;

    public FilterIterator(Iterator source, Predicate filter) {
        this.source = source;
        this.filter = filter;
    }

    public boolean hasNext() {
        while (!hasNext && source.hasNext()) {
            Object o = source.next();
            if (filter.test(o)) {
                next = o;
                hasNext = true;
            }
        }
        return hasNext;
    }

    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        hasNext = false;
        Object o = next;
        // Clearing the slot means the iterator no longer holds the element it has handed out.
        next = null;
        return o;
    }
}
