/*
 * Adapts a configuration map of port behaviours to the painter, geometry and configuration
 * interfaces. The constructor builds one template element from the map and records whether the map
 * supplies a contains test, an intersection test and a painter. Each port operation builds a new
 * realizer from the template for that port, with the port stored under PORT_KEY, placed at the
 * port's location and marked selected as needed. It then forwards the call to that realizer. An
 * operation whose capability the map lacks throws IllegalStateException.
 */
package graph.paint;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.util.Map;

public class PortStyleAdapter implements PortPainter, PortGeometry, PortConfiguration {
    private static final String TEMPORARY_KEY = "y.view.PortConfigurationAdapter.TEMPORARY";
    private static final String PORT_KEY = "y.view.PortConfigurationAdapter.PORT";
    private static final Element DEFAULT_PORT = createDefaultPort();
    private final Element portTemplate;
    private final boolean hasContainsTest;
    private final boolean hasIntersectionTest;
    private final boolean hasPainter;
    private boolean highlighted;
    /**
     * Capability classes are resolved by name on first use and cached in these static fields. A
     * name that cannot be resolved raises NoClassDefFoundError.
     */
    static Class containsTestClass;
    static Class intersectionTestClass;
    static Class painterClass;
    static Class portHandlerClass;

    public PortStyleAdapter(Map configuration) {
        this.portTemplate = createTemplate(configuration);
        // Each flag is true only when the configuration maps the class itself to an instance of
        // that class.
        Class klass = containsTestClass == null ? (containsTestClass = loadClass("F.Q.QV")) : containsTestClass;
        this.hasContainsTest = matchesConfig(klass, configuration);
        klass = intersectionTestClass == null ? (intersectionTestClass = loadClass("F.Q.Ri")) : intersectionTestClass;
        this.hasIntersectionTest = matchesConfig(klass, configuration);
        klass = painterClass == null ? (painterClass = loadClass("F.Q.LN")) : painterClass;
        this.hasPainter = matchesConfig(klass, configuration);
    }

    public boolean isHighlighted() {
        return this.highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public boolean containsPoint(NodePort info, double x, double y) {
        if (this.hasContainsTest) {
            return this.getPortElement(info).containsPoint(x, y);
        }
        else {
            throw new IllegalStateException("No ContainsTest implementation");
        }
    }

    public void paintPort(NodePort info, Graphics2D g) {
        if (this.hasPainter) {
            Element realizer = this.getPortElement(info);
            // The port is drawn selected only when the adapter is highlighted and the port is
            // visible in the target graphics. This replaces the selection that configurePort set
            // from the port's own selected state.
            boolean selected = this.isHighlighted() && NodePort.isVisibleIn(info, g);
            realizer.setSelected(selected);
            realizer.paint(g);
            if (!Element.breakLoops) {
                return;
            }
        }
        throw new IllegalStateException("No Painter implementation.");
    }

    public boolean intersectsLine(NodePort info, double lineX1, double lineY1, double lineX2, double lineY2, Point2D anchor) {
        if (this.hasIntersectionTest) {
            return this.getPortElement(info).intersectsLine(lineX1, lineY1, lineX2, lineY2, anchor);
        }
        else {
            throw new IllegalStateException("No IntersectionTest implementation.");
        }
    }

    /**
     * The color and style accessors act on the single template, so a change affects every port
     * this adapter draws afterwards.
     */
    public Color getFillColor() {
        return this.portTemplate.getFillColor();
    }

    public void setFillColor(Color c) {
        this.portTemplate.setFillColor(c);
    }

    public Color getLineColor() {
        return this.portTemplate.getLineColor();
    }

    public void setLineColor(Color c) {
        this.portTemplate.setLineColor(c);
    }

    public Color getHoverColor() {
        return this.portTemplate.getHoverColor();
    }

    public void setHoverColor(Color hc) {
        this.portTemplate.setHoverColor(hc);
    }

    public PortStyle getPortStyle() {
        return this.portTemplate.getPortStyle();
    }

    public void setPortStyle(PortStyle style) {
        this.portTemplate.setPortStyle(style);
    }

    protected Element configurePort(Element portElement, NodePort port) {
        // A new realizer is built from the template on each call and carries the port under
        // PORT_KEY, the port's location and a selection that requires both highlighting and a
        // selected port.
        GenericNodeRealizer result = new GenericNodeRealizer(portElement);
        result.put(PORT_KEY, port);
        result.setPortLocation(NodePort.getLocation(port));
        result.setSelected(this.isHighlighted() && port.isSelected());
        return result;
    }

    private Element getPortElement(NodePort port) {
        return this.configurePort(this.portTemplate, port);
    }

    /**
     * The base for every template is placed at the origin, has no fill, line or hover color, and
     * has all of its labels removed.
     */
    private static Element createDefaultPort() {
        GenericNodeRealizer portNode = new GenericNodeRealizer();
        portNode.setLocation(0.0, 0.0);
        portNode.setFillColor(null);
        portNode.setLineColor(null);
        portNode.setHoverColor(null);

        while(portNode.labelCount() > 0) {
            portNode.removeLabel(0);
        }

        return portNode;
    }

    /**
     * The caller's map is changed here. When it lacks a valid port handler entry, a
     * DefaultPortHandler is put under the handler class key before the template is configured from
     * the map.
     */
    private static Element createTemplate(Map configuration) {
        Class klass = portHandlerClass == null ? (portHandlerClass = loadClass("F.Q.Ii")) : portHandlerClass;
        if (!matchesConfig(klass, configuration)) {
            klass = portHandlerClass == null ? (portHandlerClass = loadClass("F.Q.Ii")) : portHandlerClass;
            configuration.put(klass, new DefaultPortHandler());
        }

        GenericNodeRealizer result = new GenericNodeRealizer(DEFAULT_PORT);
        ConfigurationRegistry.configure(result, TEMPORARY_KEY, configuration);
        return result;
    }

    /**
     * A missing key yields null, which isInstance rejects, so absent entries and entries of the
     * wrong type both count as no match.
     */
    private static boolean matchesConfig(Class klass, Map configuration) {
        return klass.isInstance(configuration.get(klass));
    }

    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
