package graph.paint;

import graph.base.Node;
import graph.base.Node2;
import graph.geom.Bounds;
import graph.layout.NodeLayout;

import java.awt.Rectangle;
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
    private double width = 30;
    private double height = 30;
    private boolean selected;
    private byte type;
    private Node2 node;
    private ArrayList labels = new ArrayList();
    private ArrayList ports = new ArrayList();

    /**
     * A copy of the geometry, type, labels and ports, bound to no node.
     */
    public Element copy() {
        Element copy;
        try {
            copy = (Element) clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e);
        }
        copy.node = null;
        copy.labels = new ArrayList();
        copy.ports = new ArrayList();
        for (int i = 0; i < labelCount(); i++) {
            copy.addLabel((Key) getLabel(i).clone());
        }
        for (int i = 0; i < portCount(); i++) {
            new NodePort(copy);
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
        this.x = x - width / 2;
        this.y = y - height / 2;
    }

    /**
     * Sets the size; the top-left corner stays.
     */
    public void setSize(double width, double height) {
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
        Rectangle b = new Rectangle2D.Double(x, y, w, h).getBounds();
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
        if (this.selected != selected) {
            this.selected = selected;
            SelectionSupport.fireSelection(node != null ? node.getGraph() : null, node);
        }
    }

    public Node2 getNode() {
        return node;
    }

    public void setNode(Node node) {
        this.node = (Node2) node;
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

    /** Loop flags the package tests; always false. */
    public static boolean FLAG;
    public static boolean stop;
    public static boolean enabled;

    /**
     * The bounds, which {@link #setState} gives to this or another realizer.
     */
    public Object getState() {
        return new Rectangle2D.Double(x, y, width, height);
    }

    public void setState(Object state) {
        Rectangle2D r = (Rectangle2D) state;
        setLocation(r.getX(), r.getY());
        setSize(r.getWidth(), r.getHeight());
    }
}
