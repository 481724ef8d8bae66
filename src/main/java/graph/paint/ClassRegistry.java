package graph.paint;

import graph.anim.Overlay;
import graph.layout.LayoutGraph;

import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Map;

/**
 * The registry that background resource loading runs for: it holds the services the loads look up
 * by class, and shows a loaded graph, by scrolling the view to it or by repainting.
 */
public class ClassRegistry {
    /** How long a view takes to scroll to a loaded graph, in milliseconds. */
    static final long SCROLL_TIME = 300;
    /** The class of the resource registry service, resolved by name once. */
    static Class registryClass;
    final Map services = new HashMap();
    private final Options options = new Options();

    /**
     * The class of the given name; a missing class is an error.
     */
    static Class classForName(String name) {
        try {
            // Class.forName also initializes the class.
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // The failure is turned into an Error, so callers handle no checked exception.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Registers the service that loads look up under the given type.
     */
    public void register(Class type, Object service) {
        // A second registration for the same type replaces the first.
        services.put(type, service);
    }

    public Options getOptions() {
        return options;
    }

    Overlay createOverlay() {
        return new Overlay();
    }

    /**
     * The animation that scrolls a graph view to centre the loaded graph at its zoom; null for a
     * view that is no graph view.
     */
    TimedAnimation createScrollAnimation(Context view, Graph2DView session, LayoutGraph target) {
        // Callers must handle null, which means no scroll.
        if (!(view instanceof GraphView)) {
            return null;
        }
        GraphView graphView = (GraphView) view;
        Rectangle box = target.getBoundingBox();
        double zoom = graphView.getZoom();
        // This is the top left corner that puts the box centre mid-view. For example, a centre of
        // (500,300) with an 800x600 view at zoom 2 gives (300,150). Dividing by 2.0 keeps odd
        // sizes from being truncated.
        return new PointAnimation(new graph.geom.PointD(box.getCenterX() - graphView.getWidth() / 2.0 / zoom,
                box.getCenterY() - graphView.getHeight() / 2.0 / zoom), graphView, null, SCROLL_TIME, null);
    }

    /**
     * Shows the loaded graph at once: the views of the graph are repainted.
     */
    void paintDirect(Graph2DView session, LayoutGraph target) {
        // Nothing moves here; the views are only repainted.
        session.updateTargets();
    }

    /**
     * How loads show their result.
     */
    public static class Options {
        private boolean wrapped;

        /**
         * Whether the scroll to a loaded graph starts and ends slowly.
         */
        public boolean isWrapped() {
            return wrapped;
        }

        public void setWrapped(boolean wrapped) {
            this.wrapped = wrapped;
        }
    }
}
