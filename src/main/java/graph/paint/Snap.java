package graph.paint;

/**
 * A place the dragged point may snap to: the coordinate on one axis, its score (higher is better)
 * and the guide that shows it.
 */
final class Snap {
    /** No snap; its score is 0. */
    static final Snap NONE = new Snap(0, null, false, 0);

    /**
     * Any snap with a positive score beats NONE.
     */
    final double score;
    final Drawable guide;
    final boolean horizontal;
    /**
     * The x coordinate when horizontal, otherwise the y coordinate.
     */
    final double value;

    private Snap(double score, Drawable guide, boolean horizontal, double value) {
        this.score = score;
        this.guide = guide;
        this.horizontal = horizontal;
        this.value = value;
    }

    /**
     * A snap of the x coordinate (horizontal) or the y coordinate to the value.
     */
    static Snap create(double score, Drawable guide, boolean horizontal, double value) {
        return new Snap(score, guide, horizontal, value);
    }

    double getScore() {
        return score;
    }
}
