/*
 * Draws a Swing component over a view through its transform, and reports the area the component
 * covers there.
 */
package graph.paint;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

import javax.swing.JComponent;

/**
 * Paints a Swing component over a view, placed in graph coordinates by a transform.
 */
class ComponentOverlay implements Drawable {
    private final JComponent component;
    private final AffineTransform transform;

    ComponentOverlay(GraphView view, JComponent component, AffineTransform transform) {
        this.component = component;
        this.transform = transform;
    }

    public void paint(Graphics2D g) {
        // Painting uses a copy that is disposed in finally, so the caller's graphics keep their
        // transform even when painting throws.
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            g2.transform(transform);
            component.paint(g2);
        } finally {
            g2.dispose();
        }
    }

    public Rectangle getBounds() {
        // The component's size box at the origin, transformed, then rounded out to the enclosing
        // whole-pixel rectangle.
        return transform.createTransformedShape(new Rectangle(component.getWidth(), component.getHeight())).getBounds();
    }
}
