package graph.paint;

import java.util.Map;

/**
 * The parts a label uses, each under the class of its role.
 */
public class Configuration {
    private final Map parts;
    private final Map defaults;
    private final Configuration parent;

    /**
     * Parts are looked up in the first map, then in the defaults, then in the parent, if any.
     */
    public Configuration(Map parts, Map defaults, Object parent) {
        this.parts = parts;
        this.defaults = defaults;
        // The parent must be a Configuration or null; anything else fails this cast.
        this.parent = (Configuration) parent;
    }

    /**
     * The part for the role, or null.
     */
    public Object get(Class role) {
        // The parts map must not be null; defaults and parent may be.
        Object part = parts.get(role);
        if (part == null && defaults != null) {
            part = defaults.get(role);
        }
        // A role mapped to null counts as missing and falls through to the parent.
        return part == null && parent != null ? parent.get(role) : part;
    }
}
