package graph.paint;

/**
 * Told of the changes an animation makes: a node realizer is attached when its change starts and
 * detached when it ends.
 */
public interface ChangeListener extends ElementHandler {
    /**
     * A drawable was added to the view for the animation.
     */
    void canvasChangeStarted(EditorContext canvas);

    /**
     * The animation's drawable was taken off the view.
     */
    void canvasChangeEnded(EditorContext canvas);

    /**
     * A frame changed what the view shows.
     */
    void onChange();

    /**
     * The edge realizer's state was taken as the start of the animation.
     */
    void onRefresh(EdgeRealizer edge);

    /**
     * The animation of the edge realizer ended.
     */
    void onFinish(EdgeRealizer edge);
}
