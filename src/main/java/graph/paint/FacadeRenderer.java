/*
 * Passes every label rendering, bounds, outline, hit-test and text-metrics call straight to one
 * private label painter, so this class adds no behaviour of its own. The painter's active flag is
 * set and read through setActive and isActive, with no state kept here.
 */
package graph.paint;

import graph.geom.OrientedBox;

import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

public class FacadeRenderer implements Renderable, TextMetricsListener, Boundable {

    /**
     * One painter per renderer, created with it and never replaced.
     */
    private final LabelPainter delegate = new LabelPainter();

    public void computeBounds(Label element, Rectangle2D bounds) {
        delegate.computeBounds(element, bounds);
    }

    public void paint(Label element, Graphics2D graphics) {
        delegate.paint(element, graphics);

    }

    public void fillShape(Label s, Graphics2D graphics, double x, double y, double width, double height) {
        delegate.fillShape(s, graphics, x, y, width, height);
    }

    public void strokeShape(Label s, Graphics2D graphics, double x, double y, double width, double height) {
        delegate.strokeShape(s, graphics, x, y, width, height);
    }

    public OrientedBox boundsOf(Label s) {
        return delegate.boundsOf(s);
    }

    public OrientedBox outlineOf(Label s) {
        return delegate.outlineOf(s);
    }

    public void updateTextMetrics(Label s, FontRenderContext frc) {
        delegate.updateTextMetrics(s, frc);
    }

    public boolean containsPoint(Label s, double x, double y) {
        return delegate.containsPoint(s, x, y);
    }

    public boolean isActive() {
        return delegate.isActive();
    }

    public void setActive(boolean active) {
        delegate.setActive(active);
    }
}
