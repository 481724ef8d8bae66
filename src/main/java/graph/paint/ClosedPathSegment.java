package graph.paint;

import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;

/**
 * Represents a path segment that closes the current subpath.
 */
final class ClosedPathSegment extends PathSegment {

    /* --------------------
     * from class PathSegment
     * -------------------- */
    public int currentSegment (double[] coord)
    {
        // A close segment has no points, so coord is not written and
        // the transform has no effect.
        return PathIterator.SEG_CLOSE;
    }

    /* --------------------
     * from class PathSegment
     * -------------------- */
    public int currentSegment (float[] coord)
    {
        return PathIterator.SEG_CLOSE;
    }

    /* --------------------
     * from class PathSegment
     * -------------------- */
    int currentSegment (double[] coord, AffineTransform t)
    {
        return PathIterator.SEG_CLOSE;
    }

    /* --------------------
     * from class PathSegment
     * -------------------- */
    int currentSegment (float[] coord, AffineTransform t)
    {
        return PathIterator.SEG_CLOSE;
    }

    /* --------------------
     * from class PathSegment
     * -------------------- */
    public void appendTo (GeneralPath path)
    {
        path.closePath();
    }

    /* --------------------
     * from class PathSegment
     * -------------------- */
    public int getSegmentType ()
    {
        return PathIterator.SEG_CLOSE;
    }
}
