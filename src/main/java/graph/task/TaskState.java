package graph.task;

/**
 * Where a background task stands.
 */
public enum TaskState {
    /**
     * Reordering these constants changes their ordinals and the results of compareTo.
     */
    WAITING, RUNNING, DONE, FAILED, CANCELLED
}
