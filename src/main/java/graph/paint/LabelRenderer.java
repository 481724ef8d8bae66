package graph.paint;

import graph.geom.PointD;

import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.font.FontRenderContext;

import javax.swing.JComponent;

/**
 * Sizes and paints labels through a Swing component that shows the label's text; the component
 * sits inside the label's insets.
 */
public abstract class LabelRenderer extends LabelPainter {

    /**
     * The component that shows the label, sized to its content.
     */
    protected abstract JComponent createComponent(Label label);

    /**
     * Puts the offset of the component within the label's box, its left and top insets, into the
     * buffer and returns it.
     */
    double[] measure(Label label, double[] buffer) {
        Insets insets = insetsOf(label);
        // Writes only slots 0 and 1, so the buffer needs at least two.
        buffer[0] = insets.left;
        buffer[1] = insets.top;
        return buffer;
    }

    /**
     * Puts the size of the label's component into the buffer.
     */
    void applyMeasure(Label label, double[] buffer) {
        JComponent component = createComponent(label);
        // Reads the component's current size, so the component has to come back already sized.
        buffer[0] = component.getWidth();
        buffer[1] = component.getHeight();
    }

    private static Insets insetsOf(Label label) {
        Insets insets = label instanceof Key ? ((Key) label).getInsets() : null;
        return insets != null ? insets : Label.DEFAULT_INSETS;
    }

    /**
     * Sets the label's size to its component's size and its insets.
     */
    public void updateTextMetrics(Label label, FontRenderContext context) {
        JComponent component = createComponent(label);
        Insets insets = insetsOf(label);
        // A 60 by 14 component with the default insets of 2 on each side gives 64 by 18.
        label.setSize(component.getWidth() + insets.left + insets.right, component.getHeight() + insets.top + insets.bottom);
    }

    /**
     * Paints the box of a visible label (with its halo when the label is selected) and its
     * component at its place in the box.
     */
    public void paint(Label label, Graphics2D g) {
        if (!label.visible) {
            return;
        }
        label.updateBounds();
        PointD location = label.getLocation();
        // Unlike LabelPainter, the box is painted axis-parallel at the bounding box corner, with
        // no rotation.
        label.paintSelectionBox(g, location.getX(), location.getY(), label.getContentWidth(), label.getContentHeight());
        // Writes into Painter2's measurer buffer rather than a new array; the offset is read right
        // away below.
        double[] offset = measure(label, Painter2.getInstance().measurer);
        Graphics2D gr = (Graphics2D) g.create();
        // The component's origin is the box corner plus the left and top insets.
        gr.translate(location.getX() + offset[0], location.getY() + offset[1]);
        createComponent(label).paint(gr);
        gr.dispose();
    }
}
