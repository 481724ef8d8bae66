package graph.paint;

import graph.geom.MouseCoordinates;

/**
 * The node a drag started on, with the point the drag is anchored at.
 */
class OwnerNode {
    private final MouseCoordinates anchor;

    OwnerNode(MouseCoordinates anchor) {
        // Only the anchor is held, and it never changes.
        this.anchor = anchor;
    }

    MouseCoordinates getAnchor() {
        return anchor;
    }
}
