package graph.paint;

import graph.geom.MouseCoordinates;

/**
 * The item a drag guide is drawn for.
 */
interface OwnerNode {
    /**
     * The point the guide runs through.
     */
    MouseCoordinates getAnchor();
}
