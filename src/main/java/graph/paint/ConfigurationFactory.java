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
        configurations.put(name, new Configuration(parts, defaults, null));
    }

    /**
     * Measures the label with the text metrics of the named configuration; an unknown name
     * changes nothing.
     */
    public void configure(Key label, String name) {
        Configuration c = (Configuration) configurations.get(name);
        if (c != null && c.get(F.Q.Mj.class) instanceof TextMetricsListener) {
            ((TextMetricsListener) c.get(F.Q.Mj.class)).updateTextMetrics(label, Label.FRC);
        }
    }
}
