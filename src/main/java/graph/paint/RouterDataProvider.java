package graph.paint;

import graph.base.NodeMap;
import graph.util.DataProvider;

/**
 * Tells the edge router to route the edges that have a mode other than
 * {@link ActionHelper#MODE_RESET}.
 */
class RouterDataProvider implements DataProvider {
    private final NodeMap modes;

    RouterDataProvider(ConnectorLayout layout, NodeMap modes) {
        this.modes = modes;
    }

    public Object get(Object edge) {
        Object mode = modes.get(edge);
        // A missing mode gives false, and so does MODE_RESET, which is compared by identity.
        return Boolean.valueOf(mode != null && mode != ActionHelper.MODE_RESET);
    }
}
