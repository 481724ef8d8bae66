package graph.paint;

/**
 * An animation that runs for a given time along a timeline: {@link #start}, then
 * {@link #update} for each frame with the progress from 0 to 1, then {@link #stop}.
 */
public abstract class TimedAnimation {
    final Timeline timeline;
    /**
     * In milliseconds; the timeline sets the pace within it.
     */
    final long duration;

    /**
     * The duration is fixed here; getDuration always returns it.
     */
    public TimedAnimation(Timeline timeline, long duration) {
        this.timeline = timeline;
        this.duration = duration;
    }

    /**
     * Takes the state the animation starts from; called before the first frame.
     */
    public void start() {
    }

    /**
     * Shows the frame at the given progress, from 0 at the start to 1 at the end.
     */
    public abstract void update(double progress);

    /**
     * Ends the animation; called after the last frame.
     */
    public void stop() {
    }

    /**
     * The time the animation runs, in milliseconds.
     */
    public long getDuration() {
        return duration;
    }
}
