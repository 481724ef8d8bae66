package graph.paint;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Paints a single element through its owner's renderer.
 */
final class ElementPainter implements Drawable {
    private Element element;
    private final ElementOverlay owner;

    ElementPainter(ElementOverlay owner) {
        this.owner = owner;
    }

    /**
     * Rectangle determined by the current element. If no element is set,
     * the rectangle is empty.
     */
    public Rectangle getBounds() {
        if (element == null) {
            // A negative width and height make an empty rectangle, so nothing is repainted.
            return new Rectangle(0, 0, -1, -1);
        } else {
            return ElementOverlay.getRenderer(owner).boundsOf(element);
        }
    }

    /**
     * Paints the current element.
     */
    public void paint(Graphics2D gfx) {
        if (element != null) {
            ElementOverlay.getRenderer(owner).paintElement(gfx, element);
        }
    }

    /**
     * Sets the element to paint.
     */
    void setElement(Element node) {
        // Passing null stops painting and makes the bounds empty.
        this.element = node;
    }
}
