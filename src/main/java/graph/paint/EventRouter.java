package graph.paint;

/**
 * Hands the end of the active tool's gesture back to its dispatcher.
 */
public class EventRouter {
    private final InteractionDispatcher dispatcher;

    EventRouter(InteractionDispatcher dispatcher, Object marker) {
        this.dispatcher = dispatcher;
    }

    /**
     * The active tool has finished: the next event scans the handlers again.
     */
    public void finished() {
        // With no active tool, the next event picks its handler afresh.
        InteractionDispatcher.setActiveTool(dispatcher, null);
    }
}
