/*
 * Keeps named RealizerConfiguration objects for GenericNodeRealizer and applies them to realizers.
 * A configuration is built from a Map whose keys are Class objects and whose values are the
 * matching helper objects. createConfiguration copies each known key into a typed field, and
 * getConfigurationValue reads the same fields back by the same Class key. Assigning a
 * configuration to a realizer goes through applyConfiguration, which runs the optional
 * initializer, then refreshes the realizer and notifies its listeners. The name set handed out is
 * a read-only live view of the map's keys.
 */
package graph.paint;

import F.Q.Ii;
import F.Q.LN;
import F.Q.QV;
import F.Q.Ri;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ConfigurationRegistry {
    private final RealizerConfiguration defaultConfig;
    /**
     * Maps each name to its RealizerConfiguration; a later addConfiguration under the same name
     * replaces the entry.
     */
    Map configurations;
    /**
     * Built once over configurations.keySet(), so it follows later adds and removes without being
     * rebuilt, and callers can't modify the map through it.
     */
    Set configurationNames;

    /**
     * Returns a new empty HashMap that callers can fill with Class-keyed properties before passing
     * it to addConfiguration.
     */
    public Map createMap() {
        return new HashMap();
    }

    public void addConfiguration(String name, Map properties) {
        // The properties map is read only once, here, so later changes to it don't reach the
        // stored configuration. Realizers that already hold an older configuration under this name
        // keep it, because put only replaces the map entry.
        RealizerConfiguration configuration = createConfiguration(name, properties);
        configurations.put(name, configuration);
    }

    /**
     * Returns null for an unregistered name, for a key outside the recognised classes, and for a
     * property that was absent at creation, so the result alone can't tell these cases apart.
     */
    public Object getConfigurationValue(String name, Class key ) {
        RealizerConfiguration configuration = (RealizerConfiguration) configurations.get(name);

        if (configuration == null) {
            return null;
        } else if (key == LN.class) {
            return configuration.ln;
        } else if (key == SizeConstraint.class) {
            return configuration.sizeConstraint;
        } else if (key == Pv.class) {
            return configuration.pv;
        } else if (key == Ii.class) {
            return configuration.ii;
        } else if (key == QV.class) {
            return configuration.qv;
        } else if (key == Ri.class) {
            return configuration.ri;
        } else if (key == PR.class) {
            return configuration.pr;
        } else if (key == QU.class) {
            return configuration.qu;
        } else if (key == Pj.class) {
            return configuration.pj;
        } else if (key == Rg.class) {
            return configuration.rg;
        } else if (key == PortCandidateProvider.class) {
            return configuration.portCandidateProvider;
        } else if (key == F.Q.R.s.class) {
            return configuration.s;
        } else if (key == Rc.class) {
            return configuration.rc;
        } else if (key == PB.class) {
            return configuration.pb;
        } else if (key == ToolTipProvider.class) {
            return configuration.toolTipProvider;
        } else if (key == GroupStateHandler.class) {
            return configuration.groupStateHandler;
        } else if (key == PQ.class) {
            return configuration.pq;
        } else {
            return null;
        }
    }

    /**
     * Not stored in the map, so requireConfiguration("DEFAULT") fails unless a configuration of
     * that name has been added.
     */
    RealizerConfiguration getDefaultConfiguration() {
        return defaultConfig;
    }

    RealizerConfiguration requireConfiguration(String name) {
        RealizerConfiguration configuration = (RealizerConfiguration) configurations.get(name);
        if (configuration == null) {
            throw new IllegalArgumentException("Given configuration for GenericNodeRealizer does not exist: \"" + name + "\"");
        }

        return configuration;
    }

    public void setConfiguration(GenericNodeRealizer nr, String configurationName) {
        RealizerConfiguration configuration = requireConfiguration(configurationName);

        // Compared by identity, so choosing the configuration a realizer already has skips the
        // initializer, the refresh and the event.
        if (nr.configuration != configuration) {
            nr.configuration = configuration;
            applyConfiguration(nr);
        }
    }

    /**
     * Realizers already using the removed configuration keep their reference; only later lookups
     * by this name fail.
     */
    public void removeConfiguration(String name) {
        configurations.remove(name);
    }

    public Set getConfigurationNames() {
        return configurationNames;
    }

    /**
     * Order matters: the initializer runs before the realizer pulls its state from the
     * configuration, and listeners are told last.
     */
    static void applyConfiguration(GenericNodeRealizer nr) {
        PB initializer = nr.configuration.pb;
        if (initializer != null) {
            initializer.initialize(nr);
        }
        nr.updateFromConfiguration();
        nr.fireConfigurationChanged();
    }

    /**
     * Builds a configuration without registering it, so only this realizer holds it and its name
     * is not in the name set.
     */
    static void configure(GenericNodeRealizer nr, String name, Map properties) {
        nr.configuration = createConfiguration(name, properties);
        applyConfiguration(nr);
    }

    /**
     * A key missing from properties leaves its field null, and a value of the wrong type throws
     * ClassCastException at its cast. Example: a map holding only a ToolTipProvider yields a
     * configuration whose other fields are all null.
     */
    private static RealizerConfiguration createConfiguration(String name, Map properties) {
        RealizerConfiguration cfg = new RealizerConfiguration(name);
        cfg.ln = (LN) properties.get(LN.class);
        cfg.sizeConstraint = (SizeConstraint) properties.get(SizeConstraint.class);
        cfg.pv = (Pv) properties.get(Pv.class);
        cfg.ii = (Ii) properties.get(Ii.class);
        cfg.qv = (QV) properties.get(QV.class);
        cfg.ri = (Ri) properties.get(Ri.class);
        cfg.pr = (PR) properties.get(PR.class);
        cfg.qu = (QU) properties.get(QU.class);
        cfg.pj = (Pj) properties.get(Pj.class);
        cfg.rg = (Rg) properties.get(Rg.class);
        cfg.portCandidateProvider = (PortCandidateProvider) properties.get(PortCandidateProvider.class);
        cfg.s = (F.Q.R.s) properties.get(F.Q.R.s.class);
        cfg.rc = (Rc) properties.get(Rc.class);
        cfg.pb = (PB) properties.get(PB.class);
        cfg.toolTipProvider = (ToolTipProvider) properties.get(ToolTipProvider.class);
        cfg.groupStateHandler = (GroupStateHandler) properties.get(GroupStateHandler.class);
        cfg.pq = (PQ) properties.get(PQ.class);
        return cfg;
    }

    private ConfigurationRegistry() {
        defaultConfig = new RealizerConfiguration("DEFAULT");
        configurations = new HashMap();
        configurationNames = Collections.unmodifiableSet(configurations.keySet());
    }

    /**
     * The access argument is not used; the result is the same as from the private constructor.
     */
    ConfigurationRegistry(ConfigurationRegistryAccess access) {
        this();
    }
}
