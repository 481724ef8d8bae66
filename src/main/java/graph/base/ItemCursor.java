package graph.base;

/**
 * A cursor over a fixed sequence of items. The other names of each move are kept for the
 * callers that use them.
 */
public interface ItemCursor {
    /**
     * Whether the cursor stands on an item.
     */
    boolean ok();

    /**
     * The item the cursor stands on.
     */
    Object current();

    /**
     * Moves to the next item.
     */
    void next();

    /**
     * Moves to the previous item.
     */
    void prev();

    /**
     * Moves to the first item.
     */
    void toFirst();

    /**
     * Moves to the last item.
     */
    void toLast();

    /**
     * The number of items.
     */
    int size();

    default boolean valid() {
        return ok();
    }

    default boolean isValid() {
        return ok();
    }

    default boolean hasCurrent() {
        return ok();
    }

    /**
     * Same as ok(): whether the cursor stands on an item, not whether another follows it.
     */
    default boolean hasNext() {
        return ok();
    }

    default void advance() {
        next();
    }

    /**
     * Another name for prev().
     */
    default void previous() {
        prev();
    }

    /**
     * Another name for toFirst().
     */
    default void reset() {
        toFirst();
    }
}
