package graph.paint;

/**
 * A value with the position it is sorted by.
 */
class SortableValue {
    final double pos;
    /**
     * Nothing orders these by itself; pos is the only sort key.
     */
    final Object value;

    SortableValue(double pos, Object value) {
        this.pos = pos;
        this.value = value;
    }
}
