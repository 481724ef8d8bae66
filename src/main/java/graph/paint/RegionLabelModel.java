package graph.paint;

import F.geom.Size;
import graph.geom.OrientedBox;

import java.awt.geom.Rectangle2D;

/**
 * A label model whose values are HitRegions of the node: the label is centred in its region, and
 * a hit on it may stand for the region.
 */
public class RegionLabelModel implements F.P.Kind {

    public Object getDefaultValue() {
        return null;
    }

    public Object createValue(OrientedBox box, Element node) {
        return null;
    }

    public OrientedBox computeBounds(Size size, Element node, Object value) {
        HitRegion region = regionFor(node, value);
        // Without a region the label is centred on the whole node.
        Rectangle2D r = region != null ? region.getBounds() : node.getBounds();
        // A region centred at 50, 50 with a size of 20 by 10 passes 40 and 55 as the first two
        // values.
        return new OrientedBox(r.getCenterX() - size.getWidth() / 2, r.getCenterY() + size.getHeight() / 2,
                size.getWidth(), size.getHeight(), 0, -1);
    }

    /**
     * The region the value names, placed on the node in graph coordinates; null when the value is
     * no region.
     */
    public static HitRegion regionFor(Element node, Object value) {
        if (!(value instanceof HitRegion)) {
            return null;
        }
        HitRegion region = (HitRegion) value;
        Rectangle2D r = region.getBounds();
        // Region bounds are relative to the node's x and y: a node at 100, 200 with a region at 5,
        // 10 gives 105, 210. A new region is returned, and the value is left unchanged.
        return new HitRegion(new Rectangle2D.Double(node.getX() + r.getX(), node.getY() + r.getY(),
                r.getWidth(), r.getHeight()), region.isActive());
    }
}
