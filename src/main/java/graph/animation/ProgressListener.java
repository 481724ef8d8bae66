package graph.animation;

/**
 * Something an animation moves along with it, told of the progress from 0 to 1 at each frame.
 */
public interface ProgressListener {
    void setProgress(double progress);
}
