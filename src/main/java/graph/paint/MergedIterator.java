package graph.paint;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * The items of two iterators one after the other: the first one's first when forward, else the
 * second one's first.
 */
class MergedIterator implements Iterator {
    private final Iterator head;
    private final Iterator tail;

    MergedIterator(Iterator first, Iterator second, boolean forward) {
        head = forward ? first : second;
        tail = forward ? second : first;
    }

    public boolean hasNext() {
        // True while either side has items; once the head runs dry the tail takes over.
        return head.hasNext() || tail.hasNext();
    }

    public Object next() {
        if (head.hasNext()) {
            return head.next();
        }
        if (tail.hasNext()) {
            return tail.next();
        }
        // Both sides are exhausted, which the Iterator contract answers with this exception.
        throw new NoSuchElementException();
    }
}
