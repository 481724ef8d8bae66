package graph.paint;

/**
 * What a pick finds under the mouse; it takes the events of the gesture that starts there.
 */
public interface PickResult {
    /**
     * Whether this takes the event, so that the gesture starts here.
     */
    boolean forwardMove(InputEvent event);

    /**
     * Handles an event of the gesture.
     */
    void dispatchPress(InputEvent event);

    /**
     * Ends the gesture and lets go of all that is held.
     */
    void release();

    /**
     * Whether a gesture is running.
     */
    boolean isEngaged();

    /**
     * Called when this becomes the active tool.
     */
    void activate();

    /**
     * The router through which the active tool ends its gesture.
     */
    void setRouter(EventRouter router);
}
