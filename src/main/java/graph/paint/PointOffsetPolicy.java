/*
 * An offset policy that keeps a port point relative to the owner element's center, so the point
 * moves along with the element.
 */
package graph.paint;

import graph.geom.PointD;

final class PointOffsetPolicy implements OffsetPolicy {
    private PointOffsetPolicy() {
    }

    public OffsetHandle createOffset(PointD reference, PointD target) {
        return new OffsetHandleImpl(this, reference, target);
    }

    public OffsetHandle createOffsetFor(Element nodeRealizer, PointD point) {
        // Converts an absolute point into one relative to the realizer's center. For example, a
        // center of (50, 20) and a point of (60, 25) give (10, 5).
        PointD p = new PointD(point.getX() - nodeRealizer.getCenterX(), point.getY() - nodeRealizer.getCenterY());
        return new OffsetHandleImpl(this, p, p);
    }

    public PointD resolvePoint(NodePort port, OffsetHandle handle) {
        OffsetHandleImpl impl = (OffsetHandleImpl)handle;
        Element info = port.getOwner();
        // Adds the stored offset back to the owner's current center. An offset of (10, 5) on an
        // owner centered at (100, 100) resolves to (110, 105).
        return new PointD(info.getCenterX() + impl.offsetX, info.getCenterY() + impl.offsetY);
    }

    PointOffsetPolicy(PolicyFactory factory) {
        this();
    }
}
