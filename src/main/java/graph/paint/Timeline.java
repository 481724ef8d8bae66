package graph.paint;

/**
 * The pace of a timed animation over its duration.
 */
public interface Timeline {
}
