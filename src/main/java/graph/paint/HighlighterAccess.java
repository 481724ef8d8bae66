package graph.paint;

/**
 * Marks the package's own ShapeHighlighter constructor; always passed as null.
 */
final class HighlighterAccess {
    /**
     * Private, so no instance can be made and null is the only value that can be passed.
     */
    private HighlighterAccess() {
    }
}
