/*
 * Creates, inserts and removes bends in an edge's bend list, calling the connector's updateRoute
 * after every insertion or removal. createBend builds a Bend at the given location and hands it to
 * insertBend, which places it after the anchor for relation 0 and before it for any other
 * relation. resolveBend turns the connector's hit index into such a creation with relation 1, or
 * leaves the work to the connector.
 */
package graph.paint;

/**
 * Default handler for creating, inserting, and removing bends on edges.
 */
public class BendHandlerImpl implements BendHandler {

  public int initialIndex(EdgeRealizer connector) {
    return 0;
  }

  public Bend createBend(EdgeRealizer connector, BendList bends, double locationX, double locationY, Bend anchor, int anchorRelation) {
    Bend bend = new Bend(connector, locationX, locationY);
    insertBend(connector, bends, bend, anchor, anchorRelation);
    return bend;
  }
  
  public void moveBend(EdgeRealizer connector, BendList bends, Bend bend, double locationX, double locationY) {
  }

  /**
   * Relation 0 inserts after the anchor, with the last bend handled as its own case; any other
   * relation inserts before the anchor, and the first bend is placed before the list head. Each of
   * the three return paths calls updateRoute once, after the list has changed.
   */
  public void insertBend(EdgeRealizer connector, BendList bends, Bend bend, Bend anchor, int anchorRelation) {
    if (anchorRelation == 0) {
      if (bends.size() > 0 && anchor == bends.get(bends.size() - 1)) {
        bends.insertAfter(bend, null);
        connector.updateRoute();
        return;
      }
      bends.insertAfter(bend, bends.findNode(anchor));
      connector.updateRoute();
      return;
    }

    if (bends.size() > 0 && anchor == bends.get(0)) {
      bends.insertBefore(bend, bends.head());
    } else {
      bends.insertBefore(bend, bends.findNode(anchor));
    }
    connector.updateRoute();
  }

  public Bend resolveBend(EdgeRealizer connector, BendList bends, double locationX, double locationY) {
    final int index = connector.hitBendIndex(locationX, locationY);

    // hitBendIndex is taken as 1-based over the bends, so index 2 anchors on bends.get(1) with
    // relation 1. Index 0 or beyond the list falls back to connector.insertBendNear.
    if (index > 0 && index <= bends.size()) {
      return
              createBend(connector, bends, locationX, locationY, (Bend)bends.get(index - 1), 1);
    }

    return connector.insertBendNear(locationX, locationY);
  }

  /**
   * The same bend object is returned after removal, so callers can still reach it once the route
   * has been recomputed.
   */
  public Bend removeBend(EdgeRealizer connector, BendList bends, Bend bend) {
    bends.remove(bend);
    connector.updateRoute();
    return bend;
  }
}
