package graph.paint;

import graph.base.EdgeCursor;
import graph.base.NodeCursor;

/**
 * Keeps copies of realizers before the view changes them.
 */
public interface RealizerBackup {
    /**
     * There is one overload per element kind, and each takes the elements a cursor walks.
     */
    void backupRealizers(Graph2DView view, EdgeCursor edges);

    void backupRealizers(Graph2DView view, NodeCursor nodes);
}
