package graph.paint;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

/**
 * The picture of a paintable taken over a rectangle; it paints the picture in its place.
 */
class PaintedImage implements EditorContext {
    private final BufferedImage image;
    private final Rectangle bounds;

    PaintedImage(EditorContext source, BufferedImage image, Rectangle bounds) {
        this.image = image;
        this.bounds = bounds;
    }

    public void paint(Graphics2D g) {
        g.drawImage(image, bounds.x, bounds.y, bounds.width, bounds.height, null);
    }

    public Rectangle getBounds() {
        return new Rectangle(bounds);
    }
}
