package graph.paint;

import graph.geom.PointD;

import java.util.HashMap;
import java.util.Map;

/**
 * A node realizer that paints and hit-tests through the parts of a named configuration, and holds
 * named style properties.
 */
public class GenericNodeRealizer extends Element implements PropertyHolderNode {
    private static final ConfigurationRegistry FACTORY = new ConfigurationRegistry(null);

    RealizerConfiguration configuration = FACTORY.getDefaultConfiguration();
    private PaintSource painter;
    private Map properties = new HashMap();

    public GenericNodeRealizer() {
    }

    /**
     * Takes over the geometry, colours and configuration of the given realizer.
     */
    public GenericNodeRealizer(Element template) {
        setLocation(template.getX(), template.getY());
        setSize(template.getWidth(), template.getHeight());
        setFillColor(template.getFillColor());
        setFillColor2(template.getFillColor2());
        setLineColor(template.getLineColor());
        setHoverColor(template.getHoverColor());
        setLineStroke(template.getLineStroke());
        setPortStyle(template.getPortStyle());
        // Any other template leaves this realizer with the default configuration and no style
        // properties.
        if (template instanceof GenericNodeRealizer) {
            // The configuration is shared with the template. The properties are copied into this
            // realizer's own map, but their values are shared.
            configuration = ((GenericNodeRealizer) template).configuration;
            properties.putAll(((GenericNodeRealizer) template).properties);
            // Without this, a realizer copied from a configured template would keep a null
            // painter.
            updateFromConfiguration();
        }
    }

    /**
     * A copy with its own style properties.
     */
    public Element copy() {
        GenericNodeRealizer copy = (GenericNodeRealizer) super.copy();
        // A fresh map stops later puts on the copy from reaching this realizer; the values
        // themselves stay shared.
        copy.properties = new HashMap(properties);
        return copy;
    }

    /**
     * The registry of the named configurations realizers may take.
     */
    public static ConfigurationRegistry getFactory() {
        return FACTORY;
    }

    public void put(String key, Object value) {
        properties.put(key, value);
    }

    public Object getProperty(String key) {
        // Null for a key that was never put.
        return properties.get(key);
    }

    /**
     * Centres the realizer on a port's location.
     */
    public void setPortLocation(PointD location) {
        setCenter(location.getX(), location.getY());
    }

    protected PaintSource getPaintSource() {
        return painter;
    }

    /**
     * Tests the point with the configuration's contains test, or against the box without one.
     */
    public boolean containsPoint(double x, double y) {
        // A configuration with no Outlined part, or a null one, falls back to the box test.
        if (configuration.qv instanceof Outlined) {
            return ((Outlined) configuration.qv).contains(this, x, y);
        }
        return getBounds().contains(x, y);
    }

    /**
     * Takes the painter of the configuration.
     */
    void updateFromConfiguration() {
        // Null when the configuration's painting part is not a PaintSource.
        painter = configuration.ln instanceof PaintSource ? (PaintSource) configuration.ln : null;
    }

    /**
     * Tells the graph of the node that its configuration changed.
     */
    void fireConfigurationChanged() {
        Graph2DView graph = getGraph();
        // A realizer outside a graph has no one to tell, so nothing is fired.
        if (graph != null) {
            graph.fireGraphEvent(this, "configuration", null, configuration.name);
        }
    }

    private Object userData;

    public String getCustomConfiguration() {
        return configuration.name;
    }

    public Object getUserData() {
        return userData;
    }

    public void setUserData(Object userData) {
        this.userData = userData;
    }

    public java.util.Set getStyleProperties() {
        // The live entries of the map, not a copy, so changes through the set reach the
        // properties.
        return properties.entrySet();
    }
}
