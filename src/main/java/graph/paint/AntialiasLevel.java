package graph.paint;

/**
 * A nesting level of antialiasing requests, kept as a rendering hint value.
 */
final class AntialiasLevel {
    /**
     * This is immutable, so a different level needs a new instance.
     */
    final int value;

    AntialiasLevel(int value) {
        this.value = value;
    }
}
