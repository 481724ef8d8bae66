package graph.paint;

import java.awt.RenderingHints;

/**
 * The rendering hint key of the antialias level.
 */
final class AntialiasLevelKey extends RenderingHints.Key {
    AntialiasLevelKey() {
        // RenderingHints.Key ids are unique per subclass, so a second live instance with id 0
        // throws IllegalArgumentException; share one key.
        super(0);
    }

    public boolean isCompatibleValue(Object value) {
        return value instanceof AntialiasLevel;
    }
}
