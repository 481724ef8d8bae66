/*
 * Immutable wrapper whose string form is exactly the text it was built with.
 */
package graph.paint;

final class Token {
    private final String text;

    Token(String text) {
        this.text = text;
    }

    public String toString() {
        return text;
    }
}
