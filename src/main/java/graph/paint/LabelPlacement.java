package graph.paint;

/**
 * Where an edge label model puts a label: the offset of the label centre from the source end of
 * the path and the label's angle in radians.
 */
final class LabelPlacement {
    final double dx;
    final double dy;
    private final double angle;

    /**
     * Immutable: a new placement stands for each change.
     */
    LabelPlacement(double dx, double dy, double angle) {
        this.dx = dx;
        this.dy = dy;
        this.angle = angle;
    }

    double getAngle() {
        return angle;
    }
}
