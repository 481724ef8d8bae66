package graph.paint;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;

/**
 * The picture of a paintable taken over a rectangle; it paints the picture in its place.
 */
class PaintedImage extends OverlayImage {
    PaintedImage(EditorContext source, BufferedImage image, Rectangle bounds) {
        // The source is not kept; only the image and its bounds are passed on.
        super(image, bounds);
    }
}
