package graph.paint;

import F.geom.Size;
import graph.geom.OrientedBox;
import graph.geom.PointD;

/**
 * The edge label model of {@link EdgeLabel}: the label centre stands at a free offset from the
 * source end of the path; the label keeps the angle of its placement.
 */
final class SourceOffsetLabelModel implements EdgeLabelModel {
    public boolean isRotationSupported() {
        return false;
    }

    public OrientedBox getLabelBounds(Size size, EdgeRealizer edge, PointD source, PointD target, LabelPlacement placement) {
        double[] p = edge.path();
        OrientedBox box = new OrientedBox(0, size.getHeight(), size.getWidth(), size.getHeight(), 0, -1);
        box.setAngle(placement.getAngle());
        box.setCenter(p[0] + placement.dx, p[1] + placement.dy);
        return box;
    }

    public LabelPlacement createPlacement(OrientedBox box, EdgeRealizer edge, LabelPlacement old, byte mode) {
        double[] p = edge.path();
        PointD c = box.getCenter();
        return new LabelPlacement(c.getX() - p[0], c.getY() - p[1], old.getAngle());
    }
}
