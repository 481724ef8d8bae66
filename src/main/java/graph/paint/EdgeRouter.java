package graph.paint;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/**
 * Edge path calculation that uses the {@link graph.paint.OrthogonalRouter} to calculate
 * the path of any edge.
 */
public class EdgeRouter implements HitTester
{
  /**
   * Passed to the router for both smooth and polyline paths.
   */
  private static final double ROUTE_FACTOR = 0.75;
  private boolean enabled;

  /**
   * Creates a new <code>EdgeRouter</code> that is enabled by default.
   **/
  public EdgeRouter()
  {
    this(true);
  }

  /**
   * Creates a new <code>EdgeRouter</code> with the specified state.
   * @param enabled the state of this router, with <code>true</code> indicating an enabled router.
   **/
  public EdgeRouter(boolean enabled)
  {
    this.enabled = enabled;
  }

  /**
   * Returns whether this <code>EdgeRouter</code> is enabled.
   * @return whether this <code>EdgeRouter</code> is enabled.
   * @see #setEnabled(boolean)
   **/
  public boolean isEnabled()
  {
    return enabled;
  }

  /**
   * Sets whether this <code>EdgeRouter</code> is enabled.
   * @param enabled whether this router is enabled.
   * @see #isEnabled()
   **/
  public void setEnabled(boolean enabled)
  {
    this.enabled = enabled;
  }

  /**
   * Calculates the path of the specified edge.
   * @param edge the edge to be routed.
   * @param path the path to be calculated.
   * @param bends the sequence of bend points.
   * @param sourcePort the source port of the edge.
   * @param targetPort the target port of the edge.
   **/
  public byte route(EdgeRealizer edge, BendList bends, GeneralPath path, Point2D sourcePort, Point2D targetPort)
  {
    // Without bends the path is direct, whether or not the router is enabled. Otherwise enabled
    // chooses a smooth path and disabled a polyline. A null bends list fails here.
    if (bends.isEmpty())
    {
      return OrthogonalRouter.createDirectPath(edge, path, sourcePort, targetPort);
    }
    else if (isEnabled())
    {
      return OrthogonalRouter.createSmoothPath(edge, path, sourcePort, targetPort, ROUTE_FACTOR);
    }
    else
    {
      return OrthogonalRouter.createPolylinePath(edge, path, sourcePort, targetPort, ROUTE_FACTOR);
    }
  }
}
