package graph.paint;

/**
 * The registry that background resource loading runs for.
 */
public class ClassRegistry {
}
