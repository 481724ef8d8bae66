package graph.paint;

import graph.base.Edge;
import graph.geom.PointD;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The edges that start (sources) or end (targets) at one port, and the end point they share. The
 * group is flagged while all its edges are loops.
 */
final class LabelGroup {
    private final List sources = new ArrayList();
    private final List targets = new ArrayList();
    private PointD position;
    private boolean flagged;

    boolean isEmpty() {
        return sources.isEmpty() && targets.isEmpty();
    }

    boolean isFlagged() {
        return flagged;
    }

    void setPosition(PointD position) {
        this.position = position;
    }

    PointD getPosition() {
        return position;
    }

    void addSource(Edge edge) {
        flag(edge);
        sources.add(edge);
    }

    void addTarget(Edge edge) {
        flag(edge);
        targets.add(edge);
    }

    private void flag(Edge edge) {
        // Read before the edge is added: the first edge sets the flag by whether it is a loop, and
        // after that one non-loop clears it for good. Loop, loop, edge gives true, true, false.
        flagged = (isEmpty() || flagged) && edge.source() == edge.target();
    }

    Iterator sources() {
        return sources.iterator();
    }

    Iterator targets() {
        return targets.iterator();
    }
}
