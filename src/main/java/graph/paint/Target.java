package graph.paint;

/**
 * The target of a model, as {@link ModelAccess} gives it.
 */
public interface Target {
}
