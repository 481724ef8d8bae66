package graph.paint.hierarchy;

/**
 * Tag that limits who may build the hierarchy's listeners.
 */
final class AccessMarker {
}
