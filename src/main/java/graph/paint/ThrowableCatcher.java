package graph.paint;

/**
 * Stores a reported error in the first slot of an array.
 */
class ThrowableCatcher implements ErrorListener {

    private final Throwable[] caught;
    private final ClassRegistry registry;

    /**
     * Creates a new ThrowableCatcher.
     */
    ThrowableCatcher(ClassRegistry registry, Throwable[] caught) {
        this.registry = registry;
        this.caught = caught;
    }

    public void onError(Throwable th) {
        // Only the latest error is kept, because each report overwrites slot 0. The array needs at
        // least one slot.
        caught[0] = th;
    }

}
