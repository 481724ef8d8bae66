package graph.paint;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.KeyboardFocusManager;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * The Swing component that shows a Graph2DView through its painter: the graph point at the view
 * point lies at the component's top left corner, and one graph unit is zoom pixels wide. Drawables
 * are painted over the graph; the component layer holds Swing components such as editors.
 */
public class GraphView extends JComponent implements RenderTarget, Context {
    private final Graph2DView graph;
    private GraphPainter painter = new ViewPainter();
    private double zoom = 1;
    private final Point2D.Double viewPoint = new Point2D.Double();
    private double detailThreshold = 0.3;
    private final RenderingHints renderingHints = new RenderingHints(null);
    private final ArrayList drawables = new ArrayList();
    private final JPanel componentLayer = new JPanel(null) {
        /** The components are painted over the graph by their drawables. */
        protected void paintChildren(Graphics g) {
        }

        /** A component that repaints itself is not painted in place either. */
        protected boolean isPaintingOrigin() {
            return true;
        }

        /** Nor does it take presses: they go to the view, whose modes hand them to the components where they are painted. */
        public boolean contains(int x, int y) {
            return false;
        }
    };

    /**
     * Shows the graph and repaints when it asks its targets to; a press gives the view the focus,
     * unless a component on the component layer has it.
     */
    public GraphView(Graph2DView graph) {
        this.graph = graph;
        setAntialiased(true);
        setOpaque(true);
        setBackground(Color.WHITE);
        // A transparent layer lets the graph painted beneath it show through.
        componentLayer.setOpaque(false);
        add(componentLayer);
        graph.addTarget(this);
        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                // A press takes the focus from elsewhere but not from a component on the layer, so
                // an open editor keeps the keyboard. With no focus owner at all, the view takes
                // the focus.
                if (!componentLayer.isAncestorOf(KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner())) {
                    requestFocusInWindow();
                }
            }
        });
    }

    public Graph2DView getGraph() {
        return graph;
    }

    public GraphPainter getPainter() {
        return painter;
    }

    public void setPainter(GraphPainter painter) {
        this.painter = painter;
        repaint();
    }

    public double getZoom() {
        return zoom;
    }

    public void setZoom(double zoom) {
        double old = this.zoom;
        this.zoom = zoom;
        // The old value is passed, so setting the same zoom again fires no event.
        firePropertyChange("Zoom", old, zoom);
        repaint();
    }

    /**
     * The graph point shown at the top left corner.
     */
    public Point2D getViewPoint() {
        // A copy, so callers can move the view only through setViewPoint and its event.
        return new Point2D.Double(viewPoint.x, viewPoint.y);
    }

    public void setViewPoint(double x, double y) {
        viewPoint.setLocation(x, y);
        // With a null old value the event fires every time, even for the same point.
        firePropertyChange("ViewPoint", null, getViewPoint());
        repaint();
    }

    /**
     * Below this zoom the graph is painted sloppily.
     */
    public double getDetailThreshold() {
        return detailThreshold;
    }

    public void setDetailThreshold(double threshold) {
        detailThreshold = threshold;
    }

    public boolean isAntialiased() {
        // Only the shape hint is read; the text hint is set alongside it but never checked.
        return RenderingHints.VALUE_ANTIALIAS_ON.equals(renderingHints.get(RenderingHints.KEY_ANTIALIASING));
    }

    public void setAntialiased(boolean on) {
        renderingHints.put(RenderingHints.KEY_ANTIALIASING, on ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
        renderingHints.put(RenderingHints.KEY_TEXT_ANTIALIASING, on ? RenderingHints.VALUE_TEXT_ANTIALIAS_ON : RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        repaint();
    }

    /**
     * The hints the graph is painted with, antialiasing included.
     */
    public Map getRenderingHints() {
        // The live hint map, not a copy. Changes through it apply at the next paint, which is not
        // triggered here.
        return renderingHints;
    }

    /**
     * The component the graph is painted on.
     */
    public JComponent getCanvasComponent() {
        return this;
    }

    /**
     * The container of the components shown over the graph.
     */
    public JComponent getComponentLayer() {
        return componentLayer;
    }

    public void addDrawable(Drawable drawable) {
        drawables.add(drawable);
        repaint();
    }

    public void removeDrawable(Drawable drawable) {
        drawables.remove(drawable);
        repaint();
    }

    /**
     * Repaints the view.
     */
    public void updateView() {
        repaint();
    }

    public void refresh() {
        repaint();
    }

    /**
     * Repaints the pixels that show the given graph area.
     */
    public void refreshRect(double x, double y, double w, double h) {
        // Pixel = floor((graph - view point) * zoom). For example, x 15 with view point 10 at zoom
        // 2 gives 10.
        int px = (int) Math.floor((x - viewPoint.x) * zoom);
        int py = (int) Math.floor((y - viewPoint.y) * zoom);
        // One pixel of margin before and two after cover pixels cut by rounding. For example, w
        // 3.2 at zoom 2 repaints ceil(6.4) + 3 = 10 pixels.
        repaint(px - 1, py - 1, (int) Math.ceil(w * zoom) + 3, (int) Math.ceil(h * zoom) + 3);
    }

    public void doLayout() {
        // The layer is kept the size of the whole view, so its components are placed in view
        // pixels.
        componentLayer.setBounds(0, 0, getWidth(), getHeight());
    }

    /**
     * Fills the background, then paints the graph in black by default and the drawables in graph coordinates; below
     * the detail threshold the graph is painted sloppily, in plain paint mode.
     */
    protected void paintComponent(Graphics graphics) {
        // Paints on a copy, so the scale, translation and hints do not reach the Swing painting
        // that follows; the copy is disposed in finally.
        Graphics2D g = (Graphics2D) graphics.create();
        try {
            if (isOpaque()) {
                g.setColor(getBackground());
                g.fillRect(0, 0, getWidth(), getHeight());
            }
            g.setColor(Color.BLACK);
            g.addRenderingHints(renderingHints);
            // Scale comes before translate, so a graph point p lands at (p - view point) * zoom,
            // the same formula refreshRect uses.
            g.scale(zoom, zoom);
            g.translate(-viewPoint.x, -viewPoint.y);
            // With the default threshold of 0.3, zoom 0.25 takes the sloppy path, while exactly
            // 0.3 takes the full one.
            if (zoom < detailThreshold) {
                g.setRenderingHint(PaintHints.PAINT_MODE_KEY, PaintHints.PAINT_MODE_PLAIN);
                painter.paintSloppy(g, graph);
            } else {
                painter.paint(g, graph);
            }
            // Drawables share the graph transform and paint in the order added, so later ones lie
            // on top.
            for (Iterator i = drawables.iterator(); i.hasNext();) {
                ((Drawable) i.next()).paint(g);
            }
        } finally {
            g.dispose();
        }
    }

    /**
     * The graph point shown at the centre of the view.
     */
    public Point2D getCenter() {
        // For example, view point (10, 20) and a size of 800x600 at zoom 2 give the centre (210,
        // 170).
        return new Point2D.Double(viewPoint.x + getWidth() / 2.0 / zoom, viewPoint.y + getHeight() / 2.0 / zoom);
    }

    /**
     * Lays out the component layer again after the graph changed.
     */
    public void updateState() {
        revalidate();
    }

    /**
     * The graph shown.
     */
    public Graph2DView view() {
        return graph;
    }

    /**
     * Ends a capture over the graph: the view is repainted.
     */
    public void finish(int mode) {
        updateView();
    }

    /**
     * Gives the canvas's mouse events to the mode.
     */
    public void addViewMode(ViewMode mode) {
        // The mode is given the view before it starts listening, so it gets no event without one.
        mode.setView(this);
        addMouseListener(mode);
        addMouseMotionListener(mode);
    }

    public void removeViewMode(ViewMode mode) {
        removeMouseListener(mode);
        removeMouseMotionListener(mode);
        // The view is cleared only after the mode has stopped listening.
        mode.setView(null);
    }
}
