package graph.util;

/**
 * The context in which elements of one graph are copied into another.
 */
public interface CopyContext {
}
