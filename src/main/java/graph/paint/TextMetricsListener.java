package graph.paint;

import java.awt.font.FontRenderContext;

/**
 * Measures a label's text and sets the label's size.
 */
public interface TextMetricsListener extends F.Q.Mj {
    /**
     * The context the label's text is measured in.
     */
    void updateTextMetrics(Label label, FontRenderContext context);
}
