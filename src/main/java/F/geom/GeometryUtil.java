package F.geom;

import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

/**
 * Geometry helpers.
 */
public final class GeometryUtil {
    private GeometryUtil() {
    }

    /**
     * Stores in out the integer box around the rectangle (x, y, w, h) mapped by the transform.
     */
    public static void transformBounds(double x, double y, double w, double h, AffineTransform transform, Rectangle out) {
        Rectangle2D r = transform.createTransformedShape(new Rectangle2D.Double(x, y, w, h)).getBounds2D();
        // getBounds rounds outward to whole units, so the box still covers a rotated or fractional
        // shape.
        out.setBounds(r.getBounds());
    }
}
