package graph.paint;

/**
 * A painter that gives the order in which its items are hit tested.
 */
public interface IteratorProvider {
    /**
     * The order at or above the view's detail zoom.
     */
    ElementIterators detailedIterators();

    /**
     * The order below the view's detail zoom.
     */
    ElementIterators simpleIterators();
}
