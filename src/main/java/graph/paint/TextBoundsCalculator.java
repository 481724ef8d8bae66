/*
 * Sizes a label from its text metrics and icon, then widens it toward its host element according
 * to the label's size policy. Labels that are not a Key are left as they are.
 */
package graph.paint;

import java.awt.font.FontRenderContext;

final class TextBoundsCalculator implements TextMetricsListener {
    public void updateTextMetrics(Label label, FontRenderContext context) {
        if (!(label instanceof Key)) {
            return;
        }
        Key labelHolder = (Key) label;
        LabelPainter.textMetrics.updateTextMetrics(labelHolder, context);
        javax.swing.Icon icon = labelHolder.getIcon();
        if (icon != null) {
            // The icon sits beside the content, so widths add and the taller height wins. For
            // example, content of 50×12 with a 16×16 icon gives 66×16.
            labelHolder.setSize(labelHolder.contentWidth + icon.getIconWidth(), Math.max(labelHolder.contentHeight, icon.getIconHeight()));
        }
        labelHolder.sizeDirty = false;

        double layoutWidth = labelHolder.contentWidth;
        double layoutHeight = labelHolder.contentHeight;
        // the size policy decides whether the owner's width, height or both widen the label
        switch (labelHolder.sizePolicy) {
        // Policy 1 widens to the host's width, 2 raises to the host's height and 3 does both. Any
        // other value, or a missing host, keeps the content size; for example, content 30 wide in
        // a host 80 wide under policy 1 gives 80.
        case 1: {
            Element owner = labelHolder.getHost();
            if (owner != null) {
                layoutWidth = Math.max(layoutWidth, owner.getWidth());
            }
            break;
        }
        case 2: {
            Element owner = labelHolder.getHost();
            if (owner != null) {
                layoutHeight = Math.max(layoutHeight, owner.getHeight());
            }
            break;
        }
        case 3: {
            Element owner = labelHolder.getHost();
            if (owner != null) {
                layoutWidth = Math.max(layoutWidth, owner.getWidth());
                layoutHeight = Math.max(layoutHeight, owner.getHeight());
            }
            break;
        }
        }
        labelHolder.setSize(layoutWidth, layoutHeight);
    }

    public boolean containsPoint(Label label, double x, double y) {
        return label.getBox().contains(x, y, true);
    }
}
