package F.Q.F;

import graph.paint.Graph2DView;

/**
 * A service that a class registry hands to a layout run, attached to the graph before the run
 * takes its result.
 */
public interface RN {
    /**
     * Takes the graph that the run is about to give its result to.
     */
    void attach(Graph2DView graph);
}
