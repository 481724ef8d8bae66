package graph.paint;

import F.base.PathAnchor;
import graph.geom.OrientedBox;
import graph.geom.PointD;

/**
 * What a label drag remembers from the press: the mouse point, the label box and its centre, the
 * label model with the placement at the press, and the measure along the edge from the point of
 * the path nearest to the label.
 */
final class LabelMoveState {
    private final double startX;
    private final double startY;
    private final OrientedBox position;
    private final PointD startPoint;
    private final EdgeLabelModel model;
    private final LabelPlacement placement;
    private final PathMeasure pathMeasure;

    LabelMoveState(EdgeLabel label, EdgeLabelModel model, LabelPlacement placement, double x, double y) {
        startX = x;
        startY = y;
        // The box at the press; later label moves are compared against this one and its centre.
        position = new OrientedBox(label.getBox());
        startPoint = position.getCenter();
        this.model = model;
        this.placement = placement;
        double[] path = label.owner.path();
        PathAnchor anchor = new PathAnchor();
        // The measure from 0 finds the point of the path nearest the label centre and its distance
        // along the path; the kept measure starts from that distance.
        new PathMeasure(path, 0).pointAt(anchor, startPoint);
        pathMeasure = new PathMeasure(path, anchor.distance);
    }

    static double getStartX(LabelMoveState s) {
        return s.startX;
    }

    static double getStartY(LabelMoveState s) {
        return s.startY;
    }

    static PointD getStartPoint(LabelMoveState s) {
        return s.startPoint;
    }

    static EdgeLabelModel getModel(LabelMoveState s) {
        return s.model;
    }

    static LabelPlacement getLabelPosition(LabelMoveState s) {
        return s.placement;
    }

    static PathMeasure getPathMeasure(LabelMoveState s) {
        return s.pathMeasure;
    }

    static OrientedBox getPosition(LabelMoveState s) {
        return s.position;
    }
}
