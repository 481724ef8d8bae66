package graph.paint;

/**
 * Makes the offset policies of ports.
 */
final class PolicyFactory {
}
