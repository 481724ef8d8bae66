package graph.paint;

import graph.task.TaskState;

/**
 * The thread and outcome of a background task.
 */
public interface ThreadStatusSource {
    /**
     * Cancels the task.
     */
    void stopThread();

    /**
     * What the task threw, or null.
     */
    Throwable getError();

    /**
     * The thread the task runs on.
     */
    Thread getThread();

    /**
     * Whether the task has not finished yet.
     */
    boolean isAlive();

    /**
     * The task's state as the task reports it.
     */
    TaskState getState();
}
