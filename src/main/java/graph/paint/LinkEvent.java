package graph.paint;

import java.net.URL;

import javax.swing.event.HyperlinkEvent;

/**
 * A hyperlink event of an HTML label.
 */
public class LinkEvent extends HyperlinkEvent {
    private final Label label;

    public LinkEvent(Object source, EventType type, URL url, String description, javax.swing.text.Element element, Label label) {
        super(source, type, url, description, element);
        // The label is kept beside the hyperlink data so listeners can tell which label's link
        // fired.
        this.label = label;
    }

    /**
     * The label whose link the event is about.
     */
    public Label getLabel() {
        return label;
    }
}
