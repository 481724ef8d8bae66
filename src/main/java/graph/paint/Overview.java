package graph.paint;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;

/**
 * A small picture of the graph of a view with the view's visible area framed, scaled to show
 * both; with its client property "Overview.AllowKeyboardNavigation" set to TRUE the arrow and
 * numpad keys move the view.
 */
public class Overview extends JComponent {
    final GraphView graphView;

    public Overview(GraphView view) {
        graphView = view;
        setFocusable(true);
        addKeyListener(new OverviewKeyListener(this));
        // Repaints on any view property or graph change, so picture and frame follow both.
        view.addPropertyChangeListener(event -> repaint());
        view.getGraph().addGraphListener((F.base.GraphListener) event -> repaint());
    }

    /**
     * Scrolls the view so that the graph point lies at the given fraction of its width and
     * height (0.5 centres it).
     */
    public void focusView(double x, double y, double fraction) {
        double zoom = graphView.getZoom();
        // The view point is the top-left, so it moves back by the fraction of the visible size in
        // graph units; e.g. zoom 2, width 400, fraction 0.5 gives x - 100.
        graphView.setViewPoint(x - fraction * graphView.getCanvasComponent().getWidth() / zoom,
                y - fraction * graphView.getCanvasComponent().getHeight() / zoom);
        graphView.updateView();
        repaint();
    }

    protected void paintComponent(Graphics graphics) {
        Rectangle box = graphView.getGraph().getBoundingBox();
        // An empty bounding box paints nothing, not even the frame.
        if (box.width <= 0 || box.height <= 0) {
            return;
        }
        Point2D p = graphView.getViewPoint();
        double zoom = graphView.getZoom();
        Rectangle2D visible = new Rectangle2D.Double(p.getX(), p.getY(), graphView.getWidth() / zoom, graphView.getHeight() / zoom);
        // The union keeps both graph and frame in the picture when the view is scrolled away from
        // the graph.
        Rectangle2D area = box.createUnion(visible);
        Graphics2D g = (Graphics2D) graphics.create();
        // One scale for both axes keeps the aspect ratio; minus 1 keeps the frame's right and
        // bottom edges inside.
        double scale = Math.min((getWidth() - 1) / area.getWidth(), (getHeight() - 1) / area.getHeight());
        g.scale(scale, scale);
        g.translate(-area.getX(), -area.getY());
        graphView.getPainter().paintSloppy(g, graphView.getGraph());
        g.draw(visible);
        g.dispose();
    }
}
