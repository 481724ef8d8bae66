package graph.paint;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * The label painter of the cropping label configuration: it cuts the icon and text off at the
 * label's box, which the cropping text metrics keep within the node.
 */
public class CroppingLabelPainter extends LabelPainter {
    void clipContent(Graphics2D g, double width, double height) {
        // Clips to the box from the label's origin; Graphics2D.clip intersects with any clip
        // already set.
        g.clip(new Rectangle2D.Double(0, 0, width, height));
    }
}
