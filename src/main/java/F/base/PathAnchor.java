package F.base;

/**
 * A place on a path, given by its distance from the start of the path.
 */
public class PathAnchor {
    /** The distance along the path. */
    public double distance;
}
