package graph.paint;

/**
 * Told when a node realizer joins or leaves an animation.
 */
public interface ElementHandler {
    void attach(Element node);

    /**
     * Counterpart of attach, for a realizer that leaves the animation.
     */
    void detach(Element node);
}
