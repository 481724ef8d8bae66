package graph.paint;

/**
 * Decides how bends are made, placed, moved and removed on an edge realizer's bend list.
 */
public interface BendHandler {
    int initialIndex(EdgeRealizer connector);

    /**
     * A new bend at the point, placed after (relation 0) or before (other relations) the anchor.
     */
    Bend createBend(EdgeRealizer connector, BendList bends, double x, double y, Bend anchor, int anchorRelation);

    void moveBend(EdgeRealizer connector, BendList bends, Bend bend, double x, double y);

    void insertBend(EdgeRealizer connector, BendList bends, Bend bend, Bend anchor, int anchorRelation);

    /**
     * A new bend at the point, on the segment of the path that the point hits.
     */
    Bend resolveBend(EdgeRealizer connector, BendList bends, double x, double y);

    Bend removeBend(EdgeRealizer connector, BendList bends, Bend bend);
}
