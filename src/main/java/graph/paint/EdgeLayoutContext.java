/*
 * Holds the working state while an edge label is moved. The constructor shifts the start point by
 * the pointer's movement since the move began and centres an oriented box there. The other methods
 * ask the label model and the path measure for bounds, a placement or path positions derived from
 * that box.
 */
package graph.paint;

import F.base.PathAnchor;
import graph.geom.PointD;
import graph.geom.OrientedBox;

final class EdgeLayoutContext {
    final EdgeLabel owner;
    final EdgeLabelModel model;
    final LabelPlacement angle;
    final PathMeasure pathMeasure;
    OrientedBox position;
    LabelPlacement labelPosition;

    EdgeLayoutContext(final LabelMoveState state, final MoveEvent event) {
        final double dx = event.getX() - LabelMoveState.getStartX(state);
        final double dy = event.getY() - LabelMoveState.getStartY(state);
        final PointD startPoint = LabelMoveState.getStartPoint(state);
        this.owner = (EdgeLabel) event.getItem();
        this.model = LabelMoveState.getModel(state);
        this.labelPosition = LabelMoveState.getLabelPosition(state);
        this.angle = LabelMoveState.getLabelPosition(state);
        this.pathMeasure = LabelMoveState.getPathMeasure(state);
        this.position = new OrientedBox(LabelMoveState.getPosition(state));
        if (this.model.isRotationSupported()) {
            // The box angle is 2π minus the placement's angle, so a placement angle of 0.5 gives a
            // box angle of about 5.78.
            this.position.setAngle(6.283185307179586 - this.angle.getAngle());
        }
        this.position.setCenter(startPoint.getX() + dx, startPoint.getY() + dy);
    }

    double getRatio() {
        // Gives the measured distance as a fraction of the path length: a distance of 30 on a path
        // of length 120 gives 0.25. A zero-length path yields Infinity, or NaN when the distance
        // is also 0.
        return this.pathMeasure.getDistance() / this.getLength();
    }

    double getLength() {
        return this.pathMeasure.getPath().getLength();
    }

    PointD getPoint(final PathAnchor anchor) {
        return this.pathMeasure.pointAt(anchor, this.position.getCenter());
    }

    OrientedBox computePosition() {
        final EdgeRealizer realizer = this.owner.getRealizer();
        return this.model.getLabelBounds(this.position.getShape(), realizer, realizer.getSource(), realizer.getTarget(), this.labelPosition);
    }

    void updatePosition() {
        // Replaces labelPosition, so later computePosition calls use the new placement.
        this.labelPosition = this.model.createPlacement(this.position, this.owner.getRealizer(), this.labelPosition, (byte) 2);
    }
}
