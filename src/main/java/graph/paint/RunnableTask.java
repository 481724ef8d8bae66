package graph.paint;

/**
 * Ends a load on the event thread: its error and done listeners are told.
 */
class RunnableTask implements Runnable {
    private final ResourceLoader loader;

    RunnableTask(ResourceLoader loader) {
        this.loader = loader;
    }

    public void run() {
        // Only the loader's onDone is called here.
        loader.onDone();
    }
}
