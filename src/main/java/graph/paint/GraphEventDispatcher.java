/*
 * Listens to graph events and, while enabled, turns each event from the owner's root graph, or
 * from a graph in its graph map, into a change object recorded in the ChangeLog. The event type
 * selects which change class wraps the event data, which is cast to Node, Edge or NodeContainer.
 * Types not listed in the switch record nothing.
 */
package graph.paint;

import graph.base.Edge;
import graph.base.Graph;
import F.base.GraphEvent;
import F.base.GraphListener;
import graph.base.Node;
import graph.base.NodeContainer;

final class GraphEventDispatcher implements GraphListener {
    private final ChangeLog handler;
    /**
     * Starts true; while it is false, onGraphEvent ignores every event.
     */
    private boolean enabled;
    private final GraphCopyManager owner;

    GraphEventDispatcher(final GraphCopyManager owner, final ChangeLog handler) {
        this.owner = owner;
        this.handler = handler;
        this.enabled = true;
    }

    public void onGraphEvent(final GraphEvent event) {
        // Read once per event, so a change to the flag during recording doesn't affect the cases
        // run for this event.
        final boolean fallThrough = RuntimeFlags.alternateFlow;
        if (this.enabled && this.isRelevant(event.getGraph())) {
            // each case records one change; with the flag set, control continues into the next case
            switch (event.getType()) {
                case 0: {
                    this.handler.record(new NodeCopier(this.owner, event.getGraph(), (Node) event.getData()));
                    if (!fallThrough) {
                        return;
                    }
                }
                case 3: {
                    this.handler.record(new NodeRemovalCursor(this.owner, event.getGraph(), (Node) event.getData()));
                    if (!fallThrough) {
                        return;
                    }
                }
                case 1: {
                    this.handler.record(new EdgeCopier(this.owner, event.getGraph(), (graph.base.Edge) event.getData()));
                    if (!fallThrough) {
                        return;
                    }
                }
                case 5: {
                    this.handler.record(new EdgeRemovedChange(this.owner, event.getGraph(), (Edge) event.getData()));
                    if (!fallThrough) {
                        return;
                    }
                }
                case 6: {
                    // Wraps the single node in a new NodeContainer, whereas type 10 already
                    // delivers a container.
                    this.handler.record(new GraphCopier(this.owner, event.getGraph(), new NodeContainer((Node) event.getData())));
                    if (!fallThrough) {
                        return;
                    }
                }
                case 7: {
                    this.handler.record(new EdgeReinsertedChange(this.owner, event.getGraph(), (Edge) event.getData()));
                    if (!fallThrough) {
                        return;
                    }
                }
                case 9: {
                    // Records the same change class as type 1.
                    this.handler.record(new EdgeCopier(this.owner, event.getGraph(), (graph.base.Edge) event.getData()));
                    if (!fallThrough) {
                        return;
                    }
                }
                case 10: {
                    this.handler.record(new GraphCopier(this.owner, event.getGraph(), (NodeContainer) event.getData()));
                    if (!fallThrough) {
                        return;
                    }
                }
                case 11: {
                    // This is the last case, so with the flag set every case from the matching one
                    // down to here records a change; type 7, for example, records for 7, 9, 10 and
                    // 11.
                    this.handler.record(new NodeRemovalCursor(this.owner, event.getGraph(), (NodeContainer) event.getData()));
                    break;
                }
            }
        }
    }

    boolean isEnabled() {
        return this.enabled;
    }

    void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    private boolean isRelevant(final Graph graph) {
        // Checks the root graph by identity, then looks the graph up as a key in the owner's graph
        // map; events from any other graph are dropped.
        return graph == GraphCopyManager.getRootGraph(this.owner) || GraphCopyManager.getGraphMap(this.owner).containsKey(graph);
    }
}
