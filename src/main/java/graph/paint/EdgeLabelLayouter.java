/*
 * Runs the inner layout first and then moves edge end points onto the view's port positions. Each
 * layout edge is mapped through the group data map to its view edge, whose source and target ports
 * are looked up in the view graph. The per-edge pass resolves each port against the end node's
 * current layout box. The shared pass groups ends by port, computes one point per group and writes
 * it to every edge end in that group. Both passes resolve ports through a scratch element from
 * LabelLayoutProvider.defaultPort, whose bounds are reset to the relevant node box before each
 * resolve.
 */
package graph.paint;

import graph.base.NodeMap;
import graph.base.Edge;
import graph.base.EdgeCursor;
import graph.base.Node;
import graph.geom.PointD;
import graph.layout.EdgeLayout;
import graph.layout.LayoutStage;
import graph.layout.LayoutGraph;
import graph.layout.NodeLayout;
import F.layout.PortKeys;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Layout stage that, after the inner layout, pins edge end points to port positions, either per
 * edge or shared by all edges on the same port.
 */
final class EdgeLabelLayouter extends LayoutStage {
    /**
     * Provider whose isEnabled switch decides in doLayout whether per-edge pinning or shared-port
     * pinning follows the inner layout.
     */
    private final LabelLayoutProvider outer;

    private EdgeLabelLayouter(LabelLayoutProvider outer) {
        this.outer = outer;
    }

    public boolean canLayout(LayoutGraph graph) {
        return this.canLayoutInner(graph);
    }

    /**
     * The inner layout must run first, because both pinning passes overwrite end points it
     * computed. When the provider is enabled, pinEdgeEnds runs and the method returns; otherwise
     * pinSharedEnds runs.
     */
    public void doLayout(LayoutGraph graph) {
        this.doLayoutInner(graph);
        if (this.outer.isEnabled()) {
            this.pinEdgeEnds(graph);
            if (!Element.breakLoops) {
                return;
            }
        }

        this.pinSharedEnds(graph);
    }

    private void pinEdgeEnds(LayoutGraph graph) {
        boolean breakLoops = Element.breakLoops;
        // The group map links layout elements to view elements. Without it, or with no nodes, no
        // end point is changed. The source and target maps are handed to LabelLayoutProvider.test,
        // which decides per edge end whether it is pinned.
        NodeMap groupMap = graph.getDataMap(LabelLayoutProvider.GROUP_KEY);
        NodeMap srcMap = graph.getDataMap(PortKeys.SOURCE_KEY);
        NodeMap tgtMap = graph.getDataMap(PortKeys.TARGET_KEY);

        if (groupMap != null && graph.nodeCount() > 0) {
            // The view graph is taken from the element mapped to the first node, and every edge's
            // ports are then looked up in that one graph.
            Graph2DView view = (Graph2DView)((Node)groupMap.get(graph.nodes().node())).getGraph();
            // One scratch element and its first port are reused for every edge end. Each time, the
            // bounds are set to the end node's layout box before the port position is copied in
            // and resolved to an absolute point.
            Element capture = LabelLayoutProvider.defaultPort();
            NodePort port = capture.getPort(0);
            EdgeCursor ec = graph.edges();
            while (ec.valid()) {
                Edge e = ec.current();
                Edge ge = (Edge)groupMap.get(e);
                // A null port means the view edge has no port at that end, and the layout end
                // point stays as the inner layout left it.
                NodePort src = NodePort.of(view, ge, true);
                if (src != null && LabelLayoutProvider.test(srcMap, e)) {
                    NodeLayout slot = graph.getNodeLayout(e.source());
                    capture.setBounds(slot.getX(), slot.getY(), slot.getWidth(), slot.getHeight());
                    port.set(src.getPosition());
                    PointD sp = NodePort.resolve(port);
                    EdgeLayout pl = graph.getEdgeLayout(e);
                    // The end point is replaced only when the resolved point differs from the
                    // current one.
                    if (!sp.equals(pl.getSource())) {
                        pl.setSource(sp);
                    }
                }

                NodePort tgt = NodePort.of(view, ge, false);
                if (tgt != null && LabelLayoutProvider.test(tgtMap, e)) {
                    NodeLayout slot = graph.getNodeLayout(e.target());
                    capture.setBounds(slot.getX(), slot.getY(), slot.getWidth(), slot.getHeight());
                    port.set(tgt.getPosition());
                    PointD tp = NodePort.resolve(port);
                    EdgeLayout pl = graph.getEdgeLayout(e);
                    if (!tp.equals(pl.getTarget())) {
                        pl.setTarget(tp);
                    }
                }

                ec.next();
                if (breakLoops) {
                    return;
                }
            }
        }
    }

    /**
     * Unlike pinEdgeEnds, edge ends on the same view port share one point. The first loop groups
     * ends by port and places each group, and the second loop writes that point to every member.
     */
    private void pinSharedEnds(LayoutGraph graph) {
        boolean breakLoops = Element.breakLoops;
        NodeMap groupMap = graph.getDataMap(LabelLayoutProvider.GROUP_KEY);
        if (groupMap != null && graph.nodeCount() > 0) {
            Graph2DView view = (Graph2DView)((Node)groupMap.get(graph.nodes().node())).getGraph();
            Element capture = LabelLayoutProvider.defaultPort();
            NodePort placement = capture.getPort(0);
            // Keys are NodePort objects, so grouping follows NodePort's equals and hashCode. One
            // group collects both the source ends and the target ends at that port.
            HashMap groups = new HashMap<>();
            EdgeCursor ec = graph.edges();

            while (ec.valid()) {
                Edge e = ec.current();
                Edge ge = (Edge)groupMap.get(e);
                NodePort src = NodePort.of(view, ge, true);
                if (breakLoops) {
                    return;
                }

                LabelGroup group;
                if (src != null) {
                    group = (LabelGroup)groups.get(src);
                    if (group == null) {
                        group = new LabelGroup();
                        groups.put(src, group);
                    }

                    // The point is computed for the first edge of a group. For a flagged group it
                    // is recomputed for each later edge that is not a self-loop, so the last such
                    // edge decides the group's point.
                    if (group.isEmpty() || group.isFlagged() && e.source() != e.target()) {
                        NodeLayout sp = graph.getNodeLayout(e.source());
                        capture.setBounds(sp.getX(), sp.getY(), sp.getWidth(), sp.getHeight());
                        // The port position's policy builds an offset from the edge's label offset
                        // relative to the source node box, and the scratch port then resolves it
                        // to an absolute point.
                        placement.set(src.getPosition().getPolicy().createOffsetFor(capture, graph.getLabelOffset(e)));
                        group.setPosition(NodePort.resolve(placement));
                    }

                    group.addSource(e);
                }

                NodePort tgt = NodePort.of(view, ge, false);
                if (tgt != null) {
                    group = (LabelGroup)groups.get(tgt);
                    if (group == null) {
                        group = new LabelGroup();
                        groups.put(tgt, group);
                    }

                    if (group.isEmpty() || group.isFlagged() && e.source() != e.target()) {
                        NodeLayout sp = graph.getNodeLayout(e.target());
                        capture.setBounds(sp.getX(), sp.getY(), sp.getWidth(), sp.getHeight());
                        // The target end takes its offset from getLabelOffsetFor, where the source
                        // end uses getLabelOffset.
                        placement.set(tgt.getPosition().getPolicy().createOffsetFor(capture, graph.getLabelOffsetFor(e)));
                        group.setPosition(NodePort.resolve(placement));
                    }

                    group.addTarget(e);
                }

                ec.next();
                if (breakLoops) {
                    break;
                }
            }

            // every edge of a group gets the group's shared position
            for (LabelGroup layout : (Collection<LabelGroup>)groups.values()) {
                assign:
                while (true) {
                    // Target ends are written first, then the iterator switches to the source
                    // ends. The labelled loop is left once both sets are written.
                    Iterator layoutIt = layout.targets();
                    while (true) {
                        if (layoutIt.hasNext()) {
                            Edge e = (Edge)layoutIt.next();
                            graph.getEdgeLayout(e).setTarget(layout.getPosition());
                            if (breakLoops) {
                                break;
                            }
                            continue;
                        }
                        layoutIt = layout.sources();
                        break;
                    }

                    while (layoutIt.hasNext()) {
                        Edge e = (Edge)layoutIt.next();
                        graph.getEdgeLayout(e).setSource(layout.getPosition());
                        if (breakLoops) {
                            continue assign;
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * The tag argument is not stored, so construction is the same as with the provider alone.
     */
    EdgeLabelLayouter(LabelLayoutProvider outer, LabelLayoutTag tag) {
        this(outer);
    }
}
