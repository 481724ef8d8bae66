package graph.paint;

import graph.geom.Bounds;
import graph.geom.OrientedBox;
import graph.geom.PointD;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.font.FontRenderContext;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * A text label of a node or an edge: its text, its measured size, its box and its selection.
 * The box is relative to the owner; {@link #getBoundsInHost()} gives it in graph coordinates.
 */
public class Label implements ViewElement, Cloneable {
    /**
     * One context, antialiased and with fractional metrics, so label sizes do not depend on any
     * screen's graphics.
     */
    static final FontRenderContext FRC = new FontRenderContext(null, true, true);

    Font font = new Font("Dialog", Font.PLAIN, 12);
    String text = "";
    byte modelType;
    byte position;
    byte sizePolicy;
    boolean sizeDirty = true;
    boolean layoutDirty = true;
    double contentWidth;
    double contentHeight;
    /**
     * Starts empty with up vector (0, -1), an unrotated box.
     */
    OrientedBox orientedBox = new OrientedBox(0, 0, 0, 0, 0, -1);
    private double offsetX;
    private double offsetY;
    private boolean selected;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        // Every change to text, size mode or offset revalidates, so the next updateBounds measures
        // and places again.
        this.text = text;
        revalidate();
    }

    /**
     * How the owner's size widens the label: 0 not, 1 its width, 2 its height, 3 both.
     */
    public void setSizeMode(byte mode) {
        sizePolicy = mode;
        revalidate();
    }

    public byte getModelType() {
        return modelType;
    }

    /**
     * Takes over the text, font, size mode and offset of another label.
     */
    public void copyFrom(Label src) {
        text = src.text;
        font = src.font;
        sizePolicy = src.sizePolicy;
        offsetX = src.offsetX;
        offsetY = src.offsetY;
        revalidate();
    }

    public void setOffset(double x, double y) {
        offsetX = x;
        offsetY = y;
        revalidate();
    }

    /**
     * Marks size and location as out of date.
     */
    public void revalidate() {
        sizeDirty = true;
        layoutDirty = true;
    }

    public boolean needsUpdate() {
        return sizeDirty;
    }

    public boolean needsRelayout() {
        return layoutDirty;
    }

    /**
     * Brings size and location up to date.
     */
    public void updateBounds() {
        // Size goes first: updateLocation uses the content size, and setSize marks the layout
        // dirty again.
        if (needsUpdate()) {
            updateSize();
        }
        if (needsRelayout()) {
            updateLocation();
        }
    }

    /**
     * Measures the text through the configuration's text metrics.
     */
    public void updateSize() {
        Configuration configuration = getConfiguration();
        // Without a configuration, or when the entry is no TextMetricsListener, the shared
        // textMetrics measures.
        Object metrics = configuration != null ? configuration.get(F.Q.Mj.class) : null;
        (metrics instanceof TextMetricsListener ? (TextMetricsListener) metrics : LabelPainter.textMetrics).updateTextMetrics(this, FRC);
    }

    /**
     * Places the box at the offset.
     */
    public void updateLocation() {
        // The anchor is the lower left corner, so the offset is the top left: offset (5, 10) and
        // size 40 by 12 give anchor (5, 22) and a box over x 5 to 45, y 10 to 22.
        setBox(new OrientedBox(offsetX, offsetY + contentHeight, contentWidth, contentHeight, 0, -1));
    }

    /**
     * Null here, so the default metrics and painter are used unless this is overridden.
     */
    Configuration getConfiguration() {
        return null;
    }

    /**
     * Sets the measured size of the content.
     */
    public void setSize(double width, double height) {
        contentWidth = width;
        contentHeight = height;
        // Measuring clears only the size flag; the box depends on the size, so the layout becomes
        // dirty.
        sizeDirty = false;
        layoutDirty = true;
    }

    public double getContentWidth() {
        return contentWidth;
    }

    public double getContentHeight() {
        return contentHeight;
    }

    public void setBox(OrientedBox box) {
        orientedBox = box;
        // A set box counts as laid out, even while the size is still dirty.
        layoutDirty = false;
    }

    public OrientedBox getBox() {
        return orientedBox;
    }

    public OrientedBox getBoundsInHost() {
        // Returns the same box object that getBox holds.
        return getBox();
    }

    /**
     * The axis-parallel box around {@link #getBoundsInHost()}.
     */
    public Bounds getBoundingBox() {
        OrientedBox b = getBoundsInHost();
        // The up vector turned a quarter turn, the direction of the width; up (0, -1) gives (1,
        // 0).
        double rx = -b.getUpY();
        double ry = b.getUpX();
        double minX = Double.MAX_VALUE;
        double minY = Double.MAX_VALUE;
        // Negative MAX_VALUE, since MIN_VALUE is the smallest positive double.
        double maxX = -Double.MAX_VALUE;
        double maxY = -Double.MAX_VALUE;
        // i walks the four corners: i % 2 picks width 0 or full, i / 2 height 0 or full. Anchor
        // (5, 22), up (0, -1) and size 40 by 12 give corners (5, 22), (45, 22), (5, 10), (45, 10)
        // and bounds 5, 10, 40, 12.
        for (int i = 0; i < 4; i++) {
            double w = i % 2 * b.getWidth();
            double h = i / 2 * b.getHeight();
            double x = b.getAnchorX() + rx * w + b.getUpX() * h;
            double y = b.getAnchorY() + ry * w + b.getUpY() * h;
            minX = Math.min(minX, x);
            minY = Math.min(minY, y);
            maxX = Math.max(maxX, x);
            maxY = Math.max(maxY, y);
        }
        return new Bounds(minX, minY, maxX - minX, maxY - minY);
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Selects or unselects the label; a change is told to the selection listeners of its view.
     */
    public void setSelected(boolean selected) {
        // Only a real change notifies, so setting the same state twice tells nothing.
        if (this.selected != selected) {
            this.selected = selected;
            updateOwnerView();
        }
    }

    void updateOwnerView() {
    }

    /**
     * Writes the text, size mode and offset.
     */
    public void write(ObjectOutputStream out) throws IOException {
        // Font, colours and size are not written; a label that reads keeps its own font. writeUTF
        // fails on text over 65535 encoded bytes.
        out.writeUTF(text);
        out.writeByte(sizePolicy);
        out.writeDouble(offsetX);
        out.writeDouble(offsetY);
    }

    /**
     * Reads what {@link #write} wrote.
     */
    public void read(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Same order as write; revalidate makes the next updateBounds measure again, since no size
        // is stored.
        text = in.readUTF();
        sizePolicy = in.readByte();
        offsetX = in.readDouble();
        offsetY = in.readDouble();
        revalidate();
    }

    boolean visible = true;
    Color fillColor;
    Color lineColor;
    Color foreground = Color.BLACK;

    private static final SelectionRenderer SELECTION = new SelectionRenderer() {
    };

    /**
     * Paints the label's box at the given place: its fill, its outline and, when highlighted, a
     * halo.
     */
    public void paintSelectionBox(Graphics2D g, double x, double y, double w, double h) {
        SELECTION.paintShape(this, g, x, y, w, h);
    }

    /**
     * Whether the label is painted as selected: it is selected and the graphics paints selections.
     */
    public static boolean isHighlighted(Label label, Graphics2D g) {
        // A graphics carrying SELECTION_VALUE under SELECTION_KEY paints the label as unselected.
        return label.isSelected() && g.getRenderingHint(PaintHints.SELECTION_KEY) != PaintHints.SELECTION_VALUE;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Paints the label through its configuration's painter, or the default label painter.
     */
    public void paint(Graphics2D g) {
        Configuration configuration = getConfiguration();
        // Without a configuration, or when the entry is no Renderable,
        // DefaultLabelPainter.INSTANCE paints.
        Object painter = configuration != null ? configuration.get(F.Q.P_.class) : null;
        (painter instanceof Renderable ? (Renderable) painter : DefaultLabelPainter.INSTANCE).paint(this, g);
    }

    /** The space around a label's text when the label names none. */
    public static final Insets DEFAULT_INSETS = new Insets(2, 2, 2, 2);

    /**
     * The top left corner of the box around the label, in graph coordinates.
     */
    public PointD getLocation() {
        // Brings nothing up to date; without a prior updateBounds the corner may be stale.
        Bounds b = getBoundingBox();
        return new PointD(b.x, b.y);
    }

    /**
     * The offset set by setOffset.
     */
    public graph.geom.MouseCoordinates getOffset() {
        // A new object on each call; changing it does not move the label.
        return new graph.geom.MouseCoordinates(offsetX, offsetY);
    }
}
