package graph.paint;

import graph.task.TaskState;

/**
 * Runs work on its own thread; an error it throws is kept and reported to the error listener.
 */
public class BackgroundTask {
    private final Runnable work;
    private final ErrorListener listener;
    private Thread thread;
    private volatile boolean done;
    volatile Throwable error;
    volatile TaskState state = TaskState.WAITING;

    /**
     * @param listener told of an error the work throws; may be null
     */
    public BackgroundTask(Runnable work, ErrorListener listener) {
        this.work = work;
        this.listener = listener;
    }

    /**
     * Starts the work and returns the view of its thread and outcome.
     */
    public ThreadStatusSource start() {
        thread = new Thread(this::run);
        // This is set before the thread starts, so run sees RUNNING and can move it to DONE.
        state = TaskState.RUNNING;
        thread.start();
        return new ThreadFailureView(this);
    }

    private void run() {
        try {
            work.run();
            // A cancel during the work leaves CANCELLED in place instead of DONE.
            if (state == TaskState.RUNNING) {
                state = TaskState.DONE;
            }
        } catch (Throwable t) {
            // Any Throwable, errors included, ends the task as FAILED, and nothing is rethrown.
            error = t;
            state = TaskState.FAILED;
            if (listener != null) {
                listener.onError(t);
            }
        } finally {
            // This is set on every exit from run, whether the work ended normally or with a throw.
            done = true;
        }
    }

    /**
     * Interrupts the work.
     */
    public void cancel() {
        state = TaskState.CANCELLED;
        // Before start there is no thread, so only the state changes.
        if (thread != null) {
            thread.interrupt();
        }
    }

    static Thread threadOf(BackgroundTask task) {
        return task.thread;
    }

    static boolean isDone(BackgroundTask task) {
        return task.done;
    }
}
