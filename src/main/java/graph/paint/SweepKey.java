package graph.paint;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A size in a sweep, with the nodes that have it; keys are ordered by their coordinate.
 */
final class SweepKey implements Comparable {
    final double coordinate;
    final Collection nodes = new ArrayList();

    SweepKey(double coordinate) {
        this.coordinate = coordinate;
    }

    /**
     * Only the coordinate is compared, so keys at the same coordinate compare equal whatever their
     * nodes.
     */
    public int compareTo(Object o) {
        return Double.compare(coordinate, ((SweepKey) o).coordinate);
    }
}
