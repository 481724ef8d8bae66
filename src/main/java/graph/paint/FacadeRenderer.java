package graph.paint;

import graph.geom.LabelBox;

import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

/**
 * Every call goes to one private LabelPainter, so this class adds no behaviour of its own and its
 * active flag is the painter's.
 */
public class FacadeRenderer implements Renderable, TextMetricsListener, Boundable {

    private final LabelPainter delegate = new LabelPainter();

    public void computeBounds(GraphLabel element, Rectangle2D bounds) {
        delegate.computeBounds(element, bounds);
    }

    public void paint(GraphLabel element, Graphics2D graphics) {
        delegate.paint(element, graphics);

    }

    public void fillShape(GraphLabel s, Graphics2D graphics, double x, double y, double width, double height) {
        delegate.fillShape(s, graphics, x, y, width, height);
    }

    public void strokeShape(GraphLabel s, Graphics2D graphics, double x, double y, double width, double height) {
        delegate.strokeShape(s, graphics, x, y, width, height);
    }

    public LabelBox boundsOf(GraphLabel s) {
        return delegate.boundsOf(s);
    }

    public LabelBox outlineOf(GraphLabel s) {
        return delegate.outlineOf(s);
    }

    public void updateTextMetrics(GraphLabel s, FontRenderContext frc) {
        delegate.updateTextMetrics(s, frc);
    }

    public boolean containsPoint(GraphLabel s, double x, double y) {
        return delegate.containsPoint(s, x, y);
    }

    public boolean isActive() {
        return delegate.isActive();
    }

    public void setActive(boolean active) {
        delegate.setActive(active);
    }
}
