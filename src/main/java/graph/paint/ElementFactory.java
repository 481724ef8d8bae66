package graph.paint;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Hands the hyperlink events of a label's editor pane on as link events of the label, from the
 * source of the mouse event that caused them.
 */
final class ElementFactory implements HyperlinkListener {
    private final HyperlinkListener callback;
    private final InputEvent mouse;
    private final Label label;

    ElementFactory(HtmlLabelRenderer renderer, HyperlinkListener callback, InputEvent mouse, Label label) {
        this.callback = callback;
        this.mouse = mouse;
        this.label = label;
    }

    public void hyperlinkUpdate(HyperlinkEvent e) {
        // The link event takes the mouse event's source, not the editor pane's, and carries the
        // label the link belongs to.
        callback.hyperlinkUpdate(new LinkEvent(mouse.getSource(), e.getEventType(), e.getURL(), e.getDescription(), e.getSourceElement(), label));
    }
}
