package graph.paint;

/**
 * Marks the package's own creation of a shape highlighter.
 */
final class HighlighterAccess {
    private HighlighterAccess() {
    }
}
