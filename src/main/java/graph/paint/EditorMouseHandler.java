package graph.paint;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Child mode of an in-place editor: gives the view's mouse events to the deepest child of the
 * editor component under the mouse, in that child's coordinates. A drag and its release go to the
 * child that got the press.
 */
class EditorMouseHandler extends ViewMode {
    private JComponent component;
    /**
     * Maps component coordinates to graph coordinates. Its inverse takes mouse positions back into
     * the component.
     */
    private AffineTransform transform;
    private Component pressed;

    /**
     * The component, placed in graph coordinates by the transform.
     */
    void setComponent(JComponent component, AffineTransform transform) {
        this.component = component;
        this.transform = transform;
    }

    private Point2D toComponent(MouseEvent e) {
        Point2D p = new Point2D.Double(worldX(e), worldY(e));
        try {
            // Transforms p in place. A transform that cannot be inverted gives null, and the event
            // is then dropped.
            return transform.inverseTransform(p, p);
        } catch (NoninvertibleTransformException ex) {
            return null;
        }
    }

    private Component deepestAt(Point2D p) {
        // Coordinates are cut to whole pixels.
        return p == null ? null : SwingUtilities.getDeepestComponentAt(component, (int) p.getX(), (int) p.getY());
    }

    private void forward(MouseEvent e, Component target) {
        Point2D p = toComponent(e);
        if (target == null) {
            target = deepestAt(p);
        }
        if (target != null && p != null) {
            Point q = SwingUtilities.convertPoint(component, (int) p.getX(), (int) p.getY(), target);
            // A new event is made because the view's event has the view as its source and carries
            // view coordinates.
            target.dispatchEvent(new MouseEvent(target, e.getID(), e.getWhen(), e.getModifiersEx(),
                    q.x, q.y, e.getClickCount(), e.isPopupTrigger(), e.getButton()));
        }
    }

    public void mouseMoved(MouseEvent e) {
        forward(e, null);
    }

    public void mousePressed(MouseEvent e) {
        // The child under the press keeps the drag and the release, even when the mouse leaves it.
        pressed = deepestAt(toComponent(e));
        forward(e, pressed);
    }

    public void mouseDragged(MouseEvent e) {
        forward(e, pressed);
    }

    public void mouseReleased(MouseEvent e) {
        forward(e, pressed);
        // Cleared so that later events go to the child under the mouse again.
        pressed = null;
    }

    public void mouseClicked(MouseEvent e) {
        forward(e, null);
    }
}
