package graph.paint;

import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

/**
 * Paints and measures labels.
 */
public class LabelPainter {
    /**
     * Sets a label's size to the size of its text in its font.
     */
    static final TextMetricsListener textMetrics = new TextMetricsListener() {
        public void updateTextMetrics(Label label, FontRenderContext context) {
            Rectangle2D r = label.font.getStringBounds(label.text, context);
            label.setSize(r.getWidth(), r.getHeight());
        }
    };
}
