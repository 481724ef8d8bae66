package graph.paint;

final class ControlPointHandle extends EdgeHandleBase
{
  private final BoundsTarget owner;

  ControlPointHandle(BoundsTarget boundsTarget, Policy policy, graph.geom.MouseCoordinates coords, byte direction)
  {
    super(policy, coords, direction);
    this.owner = boundsTarget;
  }

  /**
   * owner is not null-checked here, unlike in moveTo.
   */
  graph.geom.MouseCoordinates locate(double dx, double dy)
  {
    BoundsTarget b = owner;
    ControlPointStrategy strategy = b.getContext().getStrategy();
    Route route = computeRoute(dx, dy);
    return strategy.toPoint(b, route);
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
      Route route = computeRoute(dx, dy);
      BoundsTarget target = owner;
      target.setRoute(route);
    }
  }

  private Route computeRoute(double x, double y)
  {
    BoundsTarget n = owner;
    // View coordinates are converted to model coordinates before the strategy builds the route
    // from the anchor.
    graph.geom.MouseCoordinates mouseCoordinates = new graph.geom.MouseCoordinates(toModelX(x), toModelY(y));
    return n.getContext().getStrategy().toRoute(n.getAnchor(), mouseCoordinates);
  }
}
