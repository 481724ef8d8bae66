package graph.paint;

/**
 * The factory of a model's node realizers, as {@link ModelAccess} gives it.
 */
public interface NodeRealizerFactory {
}
