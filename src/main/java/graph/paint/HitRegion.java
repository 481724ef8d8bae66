package graph.paint;

import java.awt.geom.Rectangle2D;

/**
 * A part of a node that a label of a RegionLabelModel stands for; an inactive region is not hit.
 */
public class HitRegion {
    private final Rectangle2D bounds;
    private final boolean active;

    /**
     * @param bounds the part, relative to the node's top left corner
     */
    public HitRegion(Rectangle2D bounds, boolean active) {
        this.bounds = bounds;
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * x and y are relative to the node's top left corner, like the bounds. Whether the region is
     * active is not checked here.
     */
    public boolean contains(double x, double y) {
        return bounds.contains(x, y);
    }

    Rectangle2D getBounds() {
        return bounds;
    }
}
