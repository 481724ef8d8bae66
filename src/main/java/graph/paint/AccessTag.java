package graph.paint;

/**
 * Marks the package's own constructors; always passed as null.
 */
final class AccessTag {
    /**
     * No instance can be made, so null is the only value that can be passed.
     */
    private AccessTag() {
    }
}
