package graph.paint;

/**
 * A render target that can edit in place.
 */
public interface EditingTarget extends RenderTarget {
    /**
     * Ends the edit under way, if any.
     */
    void stopEditing();
}
