/*
 * A label model whose values are single mask bits, each naming one fixed place for the label.
 * computeBounds turns a bit into a box offset from the node by the distance. createValue picks the
 * allowed bit whose box anchor lies nearest a given box. isValidValue and getDefaultValue keep
 * values to single allowed bits.
 */
package F.P;

import F.geom.Size;
import graph.geom.OrientedBox;
import graph.paint.Element;

/**
 * A label model of fixed places around and inside the node. Each place is one bit: 1 north,
 * 2 north-west, 4 north-east, 8 east, 16 west, 32 south, 64 south-west, 128 south-east outside at
 * the distance; 256 centre, 512 bottom, 1024 top, 2048 left, 4096 right, 8192 top-left,
 * 16384 top-right, 32768 bottom-left, 65536 bottom-right inside. The mask names the allowed places.
 */
public class FW implements Kind {
    /**
     * The mask is fixed once built, while the distance can be changed later through setDistance.
     */
    private final int mask;
    private double distance;

    public FW(int mask, double distance) {
        this.mask = mask;
        this.distance = distance;
    }

    public int getCandidateMask() {
        return mask;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    /**
     * Whether the value is one allowed place.
     */
    public boolean isValidValue(Object value) {
        if (!(value instanceof Integer)) {
            return false;
        }
        int v = ((Integer) value).intValue();
        // bitCount 1 rejects combined places: 3, north plus north-west, fails even when both bits
        // are allowed.
        return Integer.bitCount(v) == 1 && (v & mask) != 0;
    }

    /**
     * The lowest allowed place.
     */
    public Object getDefaultValue() {
        // lowestOneBit of 0 is 0, so an empty mask yields 0, which isValidValue rejects.
        return Integer.valueOf(Integer.lowestOneBit(mask));
    }

    public Object createValue(OrientedBox box, Element node) {
        Size size = new Size(box.getWidth(), box.getHeight());
        Integer best = (Integer) getDefaultValue();
        double bestDistance = Double.MAX_VALUE;
        // Walks the bits upward. bit <= mask stops past the highest allowed bit, and bit > 0 stops
        // once the shift reaches the sign bit. Ties keep the lower bit, since only a strictly
        // smaller distance replaces best.
        for (int bit = 1; bit <= mask && bit > 0; bit <<= 1) {
            if ((mask & bit) != 0) {
                OrientedBox b = computeBounds(size, node, Integer.valueOf(bit));
                double d = Math.hypot(b.getAnchorX() - box.getAnchorX(), b.getAnchorY() - box.getAnchorY());
                if (d < bestDistance) {
                    bestDistance = d;
                    best = Integer.valueOf(bit);
                }
            }
        }
        return best;
    }

    public OrientedBox computeBounds(Size size, Element node, Object value) {
        int v = ((Integer) value).intValue();
        double w = size.getWidth();
        double h = size.getHeight();
        double d = distance;
        double left = node.getX();
        double top = node.getY();
        double right = left + node.getWidth();
        double bottom = top + node.getHeight();
        double cx = node.getCenterX() - w / 2;
        double cy = node.getCenterY() - h / 2;
        // Node at x 0, 100 wide, label 30 wide, distance 5: west gives -35, east 105, inside-right
        // 65, and any bit without a horizontal side is centred.
        double x = (v & (2 | 16 | 64)) != 0 ? left - d - w
                : (v & (4 | 8 | 128)) != 0 ? right + d
                : (v & (2048 | 8192 | 32768)) != 0 ? left + d
                : (v & (4096 | 16384 | 65536)) != 0 ? right - d - w : cx;
        double y = (v & (1 | 2 | 4)) != 0 ? top - d - h
                : (v & (32 | 64 | 128)) != 0 ? bottom + d
                : (v & (1024 | 8192 | 16384)) != 0 ? top + d
                : (v & (512 | 32768 | 65536)) != 0 ? bottom - d - h : cy;
        // The box is given by its bottom-left point (x, y + h), so its top edge lies at the
        // computed y.
        return new OrientedBox(x, y + h, w, h, 0, -1);
    }
}
