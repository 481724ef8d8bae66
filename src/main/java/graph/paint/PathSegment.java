package graph.paint;

import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;

/**
 * One segment of a path, with its type and points as {@link java.awt.geom.PathIterator} gives
 * them.
 */
abstract class PathSegment {
    /**
     * Writes the points into the array and returns the segment type.
     */
    public abstract int currentSegment(double[] coord);

    /**
     * The float form; as with PathIterator, arrays need room for six values, the three points of a
     * cubic segment.
     */
    public abstract int currentSegment(float[] coord);

    /**
     * Writes the points, transformed, into the array and returns the segment type.
     */
    abstract int currentSegment(double[] coord, AffineTransform t);

    abstract int currentSegment(float[] coord, AffineTransform t);

    /**
     * Appends the segment to the path.
     */
    public abstract void appendTo(GeneralPath path);

    public abstract int getSegmentType();
}
