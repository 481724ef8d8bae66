/*
 * A mutable holder for three double coordinates, each starting at zero.
 */
package graph.paint;

final class Vector3D {
    double x;
    double y;
    double z;

    private Vector3D() {
    }

    Vector3D(Vector3DBuilder builder) {
        this();
    }
}
