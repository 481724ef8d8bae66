package graph.paint;

/**
 * The state that one thread keeps for itself.
 */
class ThreadContext {
}
