package graph.paint;

import java.awt.font.FontRenderContext;

/**
 * Text metrics that crop a node label to the size of its node.
 */
public class CroppingTextBoundsCalculator implements TextMetricsListener {
    public void updateTextMetrics(Label label, FontRenderContext context) {
        // The shared metrics measure first, so contentWidth and contentHeight are set before
        // cropping.
        LabelPainter.textMetrics.updateTextMetrics(label, context);
        // Only a Key with a host is cropped; other labels keep the measured size.
        Element host = label instanceof Key ? ((Key) label).getHost() : null;
        if (host != null) {
            label.setSize(Math.min(label.contentWidth, host.getWidth()), Math.min(label.contentHeight, host.getHeight()));
        }
    }
}
