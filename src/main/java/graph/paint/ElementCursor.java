package graph.paint;

/**
 * A cursor over view elements that moves both ways.
 */
interface ElementCursor {
    /**
     * The view element the cursor is on now.
     */
    ViewElement getCurrent();

    void moveNext();

    void movePrevious();
}
