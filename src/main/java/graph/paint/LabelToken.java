/*
 * Immutable wrapper whose toString returns the text it was built with.
 */
package graph.paint;

final class LabelToken {
    private final String text;

    LabelToken(String text) {
        this.text = text;
    }

    public String toString() {
        return this.text;
    }
}
