package graph.paint;

import graph.base.Node;
import graph.geom.Bounds;
import graph.layout.NodeLayout;
import graph.paint.hierarchy.NodeBounds;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * The realizer of a node: its geometry, labels, ports, selection and painting.
 */
public class Element implements NodeLayout, Cloneable {
    /** Loop flags the package tests; always false. */
    public static boolean abortLoops;
    public static boolean altMode;
    public static boolean breakLoops;
    public static boolean strictMode;

    private double x;
    private double y;
    /**
     * A new realizer is 30 by 30 at the origin.
     */
    private double width = 30;
    private double height = 30;
    private boolean selected;
    private byte type;
    private Node node;
    private ArrayList labels = new ArrayList();
    private ArrayList ports = new ArrayList();

    /**
     * A copy of the geometry, type, labels and ports, bound to no node.
     */
    public Element copy() {
        Element copy;
        try {
            // The clone is shallow: colours, stroke, port style and endpoints stay shared with the
            // original, while node, labels and ports are replaced below.
            copy = (Element) clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen, because the class is Cloneable.
            throw new InternalError(e);
        }
        copy.node = null;
        // New lists, so adding to or removing from the copy leaves the original's lists alone.
        copy.labels = new ArrayList();
        copy.ports = new ArrayList();
        for (int i = 0; i < labelCount(); i++) {
            // Labels are cloned and added through addLabel, so each clone's host is the copy.
            copy.addLabel((Key) getLabel(i).clone());
        }
        for (int i = 0; i < portCount(); i++) {
            // Each port is rebuilt on the copy at the original port's position.
            new NodePort(copy).set(getPort(i).getPosition());
        }
        return copy;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public double getCenterX() {
        return x + width / 2;
    }

    public double getCenterY() {
        return y + height / 2;
    }

    public void setCenter(double x, double y) {
        // Uses the current size, so set the size before the centre.
        this.x = x - width / 2;
        this.y = y - height / 2;
    }

    /**
     * Sets the size; the top-left corner stays.
     */
    public void setSize(double width, double height) {
        // The centre moves by half the change: x 0 and width 30 give centre 15, and width 50 gives
        // centre 25.
        this.width = width;
        this.height = height;
    }

    public void setLocation(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public void moveBy(double dx, double dy) {
        x += dx;
        y += dy;
    }

    /**
     * Whether the node's box lies inside the given rectangle.
     */
    public boolean isInBox(double x, double y, double w, double h) {
        // Edges are inclusive, so a box that touches the rectangle's border still counts as
        // inside.
        return this.x >= x && this.y >= y && this.x + width <= x + w && this.y + height <= y + h;
    }

    /**
     * Adds the node's box to the rectangle; a rectangle of negative width counts as empty.
     */
    public void addBounds(Rectangle r) {
        include(r, x, y, width, height);
    }

    /**
     * Adds the node's box to the rectangle when the node has the given type.
     */
    public void addBoundsOfType(Rectangle r, byte type) {
        if (this.type == type) {
            addBounds(r);
        }
    }

    static void include(Rectangle r, double x, double y, double w, double h) {
        // getBounds rounds outwards to whole numbers: x 0.5 and width 1 give x 0 and width 2.
        Rectangle b = new Rectangle2D.Double(x, y, w, h).getBounds();
        // A negative width marks an empty rectangle. Adding to an empty Rectangle at 0,0 would
        // pull the origin into the union.
        if (r.width < 0) {
            r.setBounds(b);
        } else {
            r.add(b);
        }
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Selects or unselects the node; a change is told to the selection listeners of its view.
     */
    public void setSelected(boolean selected) {
        // Listeners hear only real changes; setting the same state again fires nothing.
        if (this.selected != selected) {
            this.selected = selected;
            // A realizer bound to no node passes a null graph and a null node.
            SelectionSupport.fireSelection(node != null ? node.getGraph() : null, node);
        }
    }

    public Node getNode() {
        return node;
    }

    public void setNode(Node node) {
        this.node = node;
    }

    public int labelCount() {
        return labels.size();
    }

    public Key getLabel(int i) {
        return (Key) labels.get(i);
    }

    public Key createLabel() {
        return new Key();
    }

    public void addLabel(Key label) {
        labels.add(label);
        label.setHost(this);
    }

    public void removeLabel(int i) {
        ((Key) labels.remove(i)).setHost(null);
    }

    /**
     * Sets the text of the first label, which is created when there is none.
     */
    public void setLabelText(String text) {
        // Creates the first label on demand. Without labels, getLabelText gives the empty string
        // and getLabel() gives null.
        if (labelCount() == 0) {
            addLabel(createLabel());
        }
        getLabel(0).setText(text);
    }

    /**
     * The text of the first label, or the empty string.
     */
    public String getLabelText() {
        return labelCount() == 0 ? "" : getLabel(0).getText();
    }

    /**
     * Called after a label's bounds were recomputed.
     */
    public void labelChanged(Key label) {
    }

    /**
     * The area collected for a repaint, or null while none is collected.
     */
    public Bounds getRepaintArea() {
        return null;
    }

    public int portCount() {
        return ports.size();
    }

    public Iterator ports() {
        // Iterates over a snapshot, so ports may be added or removed while iterating.
        return new ArrayList(ports).iterator();
    }

    public NodePort getPort(int i) {
        return (NodePort) ports.get(i);
    }

    public void removePort(int i) {
        ports.remove(i);
    }

    void addPort(NodePort port) {
        ports.add(port);
    }

    /**
     * The bounds, which {@link #setState} gives to this or another realizer.
     */
    public Object getState() {
        // A new rectangle each time, so later moves do not change a saved state.
        return bounds();
    }

    public void setState(Object state) {
        // The state must be a Rectangle2D, as getState gives. Location is set before size.
        Rectangle2D r = (Rectangle2D) state;
        setLocation(r.getX(), r.getY());
        setSize(r.getWidth(), r.getHeight());
    }

    public Rectangle2D bounds() {
        return new Rectangle2D.Double(x, y, width, height);
    }

    /**
     * The bounds and insets of a group node; null for a realizer that has none.
     */
    public NodeBounds getNodeBounds() {
        return null;
    }

    /** Loop flags the painters test; always false. */
    public static boolean FLAG;
    public static boolean stop;

    private static final Color HOT_SPOT_COLOR = Color.BLACK;
    private Color fillColor = new Color(255, 204, 0);
    private Color fillColor2;
    private Color lineColor = Color.BLACK;
    private Color hoverColor;
    private Stroke lineStroke = new BasicStroke(1);
    private boolean visible = true;
    private boolean transparent;
    private PortStyle portStyle;

    public Color getFillColor() {
        return fillColor;
    }

    public void setFillColor(Color color) {
        fillColor = color;
    }

    /**
     * The second colour of a gradient fill, or null for a plain fill.
     */
    public Color getFillColor2() {
        return fillColor2;
    }

    public void setFillColor2(Color color) {
        fillColor2 = color;
    }

    public Color getLineColor() {
        return lineColor;
    }

    public void setLineColor(Color color) {
        lineColor = color;
    }

    public Color getHoverColor() {
        return hoverColor;
    }

    public void setHoverColor(Color color) {
        hoverColor = color;
    }

    public Stroke getLineStroke() {
        return lineStroke;
    }

    public void setLineStroke(Stroke stroke) {
        lineStroke = stroke;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Whether the node is left unfilled.
     */
    public boolean isTransparent() {
        return transparent;
    }

    public void setTransparent(boolean transparent) {
        this.transparent = transparent;
    }

    public PortStyle getPortStyle() {
        return portStyle;
    }

    public void setPortStyle(PortStyle style) {
        portStyle = style;
    }

    /**
     * The colour of the hot spots drawn around selected nodes.
     */
    public static Color getHotSpotColor() {
        return HOT_SPOT_COLOR;
    }

    public Graph2DView getGraph() {
        // The node's graph is cast to Graph2DView. A realizer bound to no node gives null.
        return node != null ? (Graph2DView) node.getGraph() : null;
    }

    /**
     * The painter of the node, or null for a node that paints nothing of its own.
     */
    protected PaintSource getPaintSource() {
        return null;
    }

    /**
     * Paints the node with its labels and ports.
     */
    public void paint(Graphics2D g) {
        PaintSource source = getPaintSource();
        // Nothing is painted without a painter or while hidden. Sloppy painting follows the same
        // rule.
        if (source != null && visible) {
            source.paint(this, g);
        }
    }

    /**
     * Paints the node fast: its shape only.
     */
    public void paintSloppy(Graphics2D g) {
        PaintSource source = getPaintSource();
        if (source != null && visible) {
            source.paintSloppy(this, g);
        }
    }

    /**
     * Frames a selected node in its hover colour, if it has one.
     */
    public void paintHighlight(Graphics2D g) {
        if (hoverColor != null) {
            // The colour is restored, so later painting with the same context is unaffected.
            Color color = g.getColor();
            g.setColor(hoverColor);
            g.draw(new Rectangle2D.Double(x - 2, y - 2, width + 4, height + 4));
            g.setColor(color);
        }
    }

    /**
     * The number of parts painted over the node: its ports.
     */
    public int getPartCount() {
        return portCount();
    }

    /**
     * Paints the ports as small squares in the line colour, at their places.
     */
    public void paintParts(Graphics2D g) {
        Color color = g.getColor();
        g.setColor(lineColor);
        for (int i = 0; i < portCount(); i++) {
            graph.geom.PointD p = NodePort.getLocation(getPort(i));
            // A 4 by 4 square centred on the port.
            g.fill(new Rectangle2D.Double(p.getX() - 2, p.getY() - 2, 4, 4));
        }
        g.setColor(color);
    }

    /**
     * Paints the labels.
     */
    public void paintExtras(Graphics2D g) {
        for (int i = 0; i < labelCount(); i++) {
            getLabel(i).paint(g);
        }
    }

    /**
     * Whether the node is painted as selected: it is selected and the context paints selections.
     */
    public static boolean isHighlighted(Element element, Graphics2D g) {
        // The SELECTION_VALUE hint turns selection painting off for that context.
        return element.isSelected() && g.getRenderingHint(PaintHints.SELECTION_KEY) != PaintHints.SELECTION_VALUE;
    }

    /**
     * Ports are painted in the full pass only, unless the context asks for less detail.
     */
    public static boolean shouldPaintParts(Graphics2D g, boolean sloppy) {
        // Ports are skipped in a sloppy pass and when the DETAIL_VALUE hint asks for less detail.
        return !sloppy && g.getRenderingHint(PaintHints.DETAIL_KEY) != PaintHints.DETAIL_VALUE;
    }

    /**
     * Labels are painted in the full pass only, unless the context asks for less detail.
     */
    public static boolean shouldPaintExtras(Graphics2D g, boolean sloppy) {
        // Same rule as for ports.
        return shouldPaintParts(g, sloppy);
    }

    public Rectangle2D.Double getBounds() {
        return new Rectangle2D.Double(x, y, width, height);
    }

    public void getBounds(Rectangle2D.Double r) {
        r.setFrame(x, y, width, height);
    }

    /**
     * Sets the rectangle to the box of the node and its labels.
     */
    public void calcBounds(Rectangle2D r) {
        r.setFrame(x, y, width, height);
        for (int i = 0; i < labelCount(); i++) {
            Bounds b = getLabel(i).getBoundingBox();
            // The box grows to take in every label's bounding box.
            r.add(new Rectangle2D.Double(b.x, b.y, b.width, b.height));
        }
    }

    /**
     * Whether the point lies in the node's outline, or in its box when its painter has no outline.
     */
    public boolean containsPoint(double px, double py) {
        PaintSource source = getPaintSource();
        // A painter with an outline decides; otherwise the rectangular box is used.
        if (source instanceof Outlined) {
            return ((Outlined) source).contains(this, px, py);
        }
        return getBounds().contains(px, py);
    }

    /**
     * Whether the line from one end inside the node to one end outside crosses its border; the
     * crossing is put into the given point.
     */
    public boolean intersectsLine(double x1, double y1, double x2, double y2, Point2D result) {
        boolean firstInside = containsPoint(x1, y1);
        // With both ends inside or both outside, no single crossing is assumed and false is
        // returned.
        if (firstInside == containsPoint(x2, y2)) {
            return false;
        }
        return firstInside ? findIntersection(x1, y1, x2, y2, result) : findIntersection(x2, y2, x1, y1, result);
    }

    /**
     * Finds the border point on the line from the outer point to the inner point by bisection.
     */
    public boolean findIntersection(double innerX, double innerY, double outerX, double outerY, Point2D result) {
        // Needs one end inside and the other outside; otherwise there is nothing to bisect.
        if (!containsPoint(innerX, innerY) || containsPoint(outerX, outerY)) {
            return false;
        }
        // Each step halves the gap, so after 40 steps a line of length 100 leaves a gap of about
        // 9e-11.
        for (int i = 0; i < 40; i++) {
            double mx = (innerX + outerX) / 2;
            double my = (innerY + outerY) / 2;
            if (containsPoint(mx, my)) {
                innerX = mx;
                innerY = my;
            } else {
                outerX = mx;
                outerY = my;
            }
        }
        // The outer end is returned, so the result lies just outside the node.
        result.setLocation(outerX, outerY);
        return true;
    }

    /** Loop flag the package tests; always false. */
    public static boolean enabled;


    private EdgeEndpoints edgeEndpoints;

    /**
     * The smallest size (source) and largest size (target) of the node, or null.
     */
    public EdgeEndpoints getEdgeEndpoints() {
        return edgeEndpoints;
    }

    public void setEdgeEndpoints(EdgeEndpoints endpoints) {
        edgeEndpoints = endpoints;
    }

    public void setBounds(double x, double y, double width, double height) {
        setLocation(x, y);
        setSize(width, height);
    }

    public void setCenterX(double x) {
        setCenter(x, getCenterY());
    }

    public void setCenterY(double y) {
        setCenter(getCenterX(), y);
    }

    public void setWidth(double width) {
        setSize(width, height);
    }

    public void setHeight(double height) {
        setSize(width, height);
    }

    /**
     * The line stroke's width and style; a stroke other than a StrokeStyles gives its width, or 1,
     * with style 0.
     */
    public StrokeStyles getStrokeStyle() {
        Stroke stroke = getLineStroke();
        if (stroke instanceof StrokeStyles) {
            return (StrokeStyles) stroke;
        }
        // A stroke other than a BasicStroke gives width 1. Style is 0 in both fallback cases.
        return new StrokeStyles(stroke instanceof BasicStroke ? ((BasicStroke) stroke).getLineWidth() : 1, (byte) 0);
    }

    /**
     * The first label, or null when the node has none.
     */
    public Key getLabel() {
        return labelCount() == 0 ? null : getLabel(0);
    }
}
