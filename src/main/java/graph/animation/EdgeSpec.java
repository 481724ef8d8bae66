package graph.animation;

/**
 * Something an animation moves along with it, told of the progress from 0 to 1 at each frame.
 */
public interface EdgeSpec {
    /**
     * Progress runs from 0 at the first frame to 1 at the last.
     */
    void setProgress(double progress);
}
