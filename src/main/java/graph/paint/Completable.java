package graph.paint;

/**
 * A step of a walk that runs in parts: each call goes on with the step and tells whether it is
 * done. The call has three names; an implementer gives one of them and the others lead to it.
 */
interface Completable {
    /**
     * Each default calls the next in a ring, so an implementer must override at least one.
     */
    default boolean isDone() {
        return step();
    }

    default boolean step() {
        return complete();
    }

    default boolean complete() {
        return isDone();
    }
}
