package graph.paint;

import F.geom.Size;
import graph.geom.OrientedBox;
import graph.geom.PointD;

/**
 * Places an edge label on its edge and finds the placement for a box the user moved the label to.
 */
interface EdgeLabelModel {
    /**
     * Whether the boxes this model gives may be rotated.
     */
    boolean isRotationSupported();

    /**
     * The box of a label of the given size at the placement on the edge.
     */
    OrientedBox getLabelBounds(Size size, EdgeRealizer edge, PointD source, PointD target, LabelPlacement placement);

    /**
     * The placement whose box lies nearest to the given box.
     */
    LabelPlacement createPlacement(OrientedBox box, EdgeRealizer edge, LabelPlacement old, byte mode);
}
