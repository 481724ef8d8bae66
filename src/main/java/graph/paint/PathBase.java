package graph.paint;

import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.util.ArrayList;

/**
 * A timed animation that runs along a path: start takes the path's points, and each frame moves
 * the sink to the point reached and counts the inner points passed.
 */
abstract class PathBase extends TimedAnimation {
    protected final PathSink sink;
    private final boolean reverse;
    private final double flatness;
    protected GeneralPath path;
    /** The path's points in the order they are run through; null before start. */
    protected Point2D[] points;
    /** The inner points passed at the last frame. */
    protected int stepCount;
    private double[] lengths;

    PathBase(Object owner, boolean reverse, PathSink sink, double flatness, Timeline timeline, long duration) {
        super(timeline, duration);
        this.reverse = reverse;
        this.sink = sink;
        this.flatness = flatness;
    }

    /**
     * The path to run along.
     */
    protected abstract GeneralPath buildPath();

    /**
     * Takes the points of the built path, reversed if asked, and their distances from the first.
     */
    public void start() {
        ArrayList list = new ArrayList();
        double[] c = new double[6];
        for (PathIterator i = buildPath().getPathIterator(null, flatness); !i.isDone(); i.next()) {
            // Close segments carry no point of their own.
            if (i.currentSegment(c) != PathIterator.SEG_CLOSE) {
                // Only the first pair is read, since a flattened iterator gives only move and line
                // segments; reversing inserts at the front.
                list.add(reverse ? 0 : list.size(), new Point2D.Double(c[0], c[1]));
            }
        }
        points = (Point2D[]) list.toArray(new Point2D[list.size()]);
        lengths = new double[points.length];
        for (int i = 1; i < points.length; i++) {
            // lengths[i] is the distance along the path to point i; e.g. (0,0), (3,4), (3,10) give
            // 0, 5, 11.
            lengths[i] = lengths[i - 1] + points[i - 1].distance(points[i]);
        }
        // Reset before the timeline starts so the first frame counts from zero.
        stepCount = 0;
        super.start();
    }

    /**
     * Moves the sink to the point at the given share of the path's length.
     */
    public void update(double progress) {
        // Progress 0 to 1 maps onto 0 to the total length.
        double reached = progress * lengths[lengths.length - 1];
        int i = 1;
        // Stopping at the last point keeps i inside the arrays when progress reaches 1.
        while (i < points.length - 1 && lengths[i] <= reached) {
            i++;
        }
        stepCount = i - 1;
        double span = lengths[i] - lengths[i - 1];
        // A zero-length segment from a repeated point jumps to its end instead of dividing by
        // zero.
        double t = span == 0 ? 1 : Math.min(1, (reached - lengths[i - 1]) / span);
        sink.moveTo(points[i - 1].getX() + t * (points[i].getX() - points[i - 1].getX()), points[i - 1].getY() + t * (points[i].getY() - points[i - 1].getY()));
    }

    public void stop() {
        // Null points marks the animation as not started again.
        points = null;
        super.stop();
    }
}
