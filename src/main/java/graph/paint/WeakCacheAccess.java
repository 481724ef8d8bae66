package graph.paint;

/**
 * Marks the constructor of {@link WeakCache} that the package uses.
 */
final class WeakCacheAccess {
}
