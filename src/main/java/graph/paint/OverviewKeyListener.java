/*
 * Turns key presses on an overview component into pans and zooms of its graph view. keyPressed
 * does nothing unless the owner's client property Overview.AllowKeyboardNavigation is
 * Boolean.TRUE. Arrow keys refocus the view, and the minus and plus keys rescale the zoom, then
 * update the view.
 */
package graph.paint;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.geom.Point2D;

/**
 * Helper class for handling navigation via key strokes.
 */
class OverviewKeyListener implements KeyListener {
    /**
     *    The owner of this listener.
     */
    private final  Overview owner;

    OverviewKeyListener(Overview owner) {
        this.owner = owner;
    }

    public void keyTyped(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
    }

    public void keyPressed(KeyEvent e) {
        // A missing property or any value other than Boolean.TRUE disables navigation.
        if(!Boolean.TRUE.equals(
                owner.getClientProperty("Overview.AllowKeyboardNavigation"))) {

            return;
        }

        switch (e.getKeyCode()) {
            case KeyEvent.VK_LEFT:
            {
                // The shift is half the canvas size in screen pixels divided by the zoom, giving
                // world units, e.g. an 800-pixel width at zoom 2 moves the center by 200.
                Point2D center = owner.graphView.getCenter();
                owner.focusView(center.getX()
                        - 0.5d * owner.graphView.getCanvasComponent().getWidth()
                        / owner.graphView.getZoom(), center
                        .getY(), 0.5d);
                break;
            }
            case KeyEvent.VK_RIGHT:
            {
                Point2D center = owner.graphView.getCenter();
                owner.focusView(center.getX()
                        + 0.5d * owner.graphView.getCanvasComponent().getWidth()
                        / owner.graphView.getZoom(), center
                        .getY(), 0.5d);
                break;
            }
            case KeyEvent.VK_UP:
            {
                Point2D center = owner.graphView.getCenter();
                owner.focusView(center.getX(), center
                        .getY()
                        - 0.5d * owner.graphView.getCanvasComponent().getHeight()
                        / owner.graphView.getZoom(), 0.5d);
                break;
            }
            case KeyEvent.VK_DOWN:
            {
                Point2D center = owner.graphView.getCenter();
                owner.focusView(center.getX(), center
                        .getY()
                        + 0.5d * owner.graphView.getCanvasComponent().getHeight()
                        / owner.graphView.getZoom(), 0.5d);
                break;
            }
            case KeyEvent.VK_SUBTRACT:
            {
                // Each press divides or multiplies the zoom by 1.25, so one minus press after one
                // plus press restores the original zoom.
                owner.graphView.setZoom((owner.graphView.getZoom() / 1.25d));
                owner.graphView.updateView();
                break;
            }
            case KeyEvent.VK_ADD:
            {
                owner.graphView.setZoom((owner.graphView.getZoom() * 1.25d));
                owner.graphView.updateView();
                break;
            }
            default:
        }
    }
}
