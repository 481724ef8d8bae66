package graph.support;

/**
 * A point of a layer.
 */
public interface PointD {
}
