package graph.paint;

import graph.geom.PointD;

/**
 * A port position stored as an offset from the node centre.
 */
final class OffsetHandleImpl implements OffsetHandle {
    private final PointOffsetPolicy policy;
    final double offsetX;
    final double offsetY;

    /**
     * The offset is the target point; the reference names what it is measured from.
     */
    OffsetHandleImpl(PointOffsetPolicy policy, PointD reference, PointD target) {
        this.policy = policy;
        // The target's coordinates are stored as given; e.g. target (4, -2) gives offsetX 4 and
        // offsetY -2.
        this.offsetX = target.getX();
        this.offsetY = target.getY();
    }

    public OffsetPolicy getPolicy() {
        return policy;
    }
}
