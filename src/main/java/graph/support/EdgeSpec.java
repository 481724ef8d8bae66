package graph.support;

/**
 * The ends of a layer's path.
 */
public interface EdgeSpec {
}
