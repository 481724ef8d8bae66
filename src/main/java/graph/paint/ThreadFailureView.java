/*
 * Exposes a background task's thread, error and state as a status source. stopThread cancels the
 * task, and isAlive stays true until the task reports done.
 */
package graph.paint;

import graph.task.TaskState;

class ThreadFailureView implements ThreadStatusSource {
    private final BackgroundTask owner;

    ThreadFailureView(BackgroundTask owner) {
        this.owner = owner;
    }

    public void stopThread() {
        owner.cancel();
    }

    public Throwable getError() {
        return owner.error;
    }

    public Thread getThread() {
        return BackgroundTask.threadOf(owner);
    }

    public boolean isAlive() {
        return !BackgroundTask.isDone(owner);
    }

    public TaskState getState() {
        return owner.state;
    }
}
