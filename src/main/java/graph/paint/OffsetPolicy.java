package graph.paint;

import graph.geom.PointD;

/**
 * Turns points into port positions on a node and back.
 */
public interface OffsetPolicy {
    /**
     * Builds a position from two points; resolvePoint must turn such handles back into absolute
     * points.
     */
    OffsetHandle createOffset(PointD reference, PointD target);

    /**
     * The position of the given absolute point on the node.
     */
    OffsetHandle createOffsetFor(Element nodeRealizer, PointD point);

    /**
     * The absolute point of the position on the port's node.
     */
    PointD resolvePoint(NodePort port, OffsetHandle handle);
}
