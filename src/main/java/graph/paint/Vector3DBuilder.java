package graph.paint;

/**
 * Builds {@link Vector3D} values.
 */
final class Vector3DBuilder {
}
