package graph.paint;

final class ControlPointHandle extends EdgeHandleBase
{
  private final NodePort owner;

  ControlPointHandle(NodePort boundsTarget, Policy policy, graph.geom.MouseCoordinates coords, byte direction)
  {
    super(policy, coords, direction);
    this.owner = boundsTarget;
  }

  /**
   * owner is not null-checked here, unlike in moveTo.
   */
  graph.geom.PointD locate(double dx, double dy)
  {
    NodePort b = owner;
    OffsetPolicy strategy = b.getPosition().getPolicy();
    OffsetHandle route = computeRoute(dx, dy);
    return strategy.resolvePoint(b, route);
  }

  boolean hasOwner()
  {
    return owner != null;
  }

  public void moveTo(double dx, double dy)
  {
    super.moveTo(dx, dy);
    // The superclass move runs first, and the owner's route is updated only when an owner exists.
    if (hasOwner())
    {
      OffsetHandle route = computeRoute(dx, dy);
      NodePort target = owner;
      target.set(route);
    }
  }

  private OffsetHandle computeRoute(double x, double y)
  {
    NodePort n = owner;
    // View coordinates are converted to model coordinates before the strategy builds the route
    // from the anchor.
    graph.geom.PointD point = new graph.geom.PointD(toModelX(x), toModelY(y));
    return n.getPosition().getPolicy().createOffsetFor(n.getOwner(), point);
  }
}
