package graph.paint;

import java.util.HashMap;
import java.util.Map;

/**
 * Named label configurations over one map of default parts.
 */
public class ConfigurationFactory {
    private final Map defaults;
    private final Map configurations = new HashMap();

    public ConfigurationFactory(Map defaults) {
        this.defaults = defaults;
    }

    /**
     * Adds a configuration whose parts replace the defaults they name.
     */
    public void addConfiguration(String name, Map parts) {
        // There is no parent, so a role in neither map gives null. Adding a name again replaces
        // its configuration.
        configurations.put(name, new Configuration(parts, defaults, null));
    }

    /**
     * Gives the label the named configuration, which then measures and paints it; an unknown
     * name changes nothing.
     */
    public void configure(Key label, String name) {
        Configuration c = (Configuration) configurations.get(name);
        if (c != null) {
            // The configuration is set before the size update, so the label is measured with the
            // new parts.
            label.configuration = c;
            label.updateSize();
        }
    }
}
