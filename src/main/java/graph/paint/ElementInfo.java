package graph.paint;

/**
 * The link of an HTML label: its target and its text element; both null for no link.
 */
final class ElementInfo {
    /**
     * Null, like element, when the label has no link.
     */
    String name;
    javax.swing.text.Element element;

    ElementInfo(Object unused) {
    }
}
