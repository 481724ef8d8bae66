package graph.paint;

import graph.geom.MouseCoordinates;

/**
 * A handle at an edge end that is dragged from a start point, along the directions it may move
 * in: bit 1 lets it move across, bit 2 up and down.
 */
abstract class EdgeHandleBase
{
  final Policy end;
  private final MouseCoordinates start;
  private final byte direction;

  EdgeHandleBase(Policy end, MouseCoordinates start, byte direction)
  {
    this.end = end;
    this.start = start;
    this.direction = direction;
  }

  /**
   * The base moves nothing; a subclass moves what its handle drags.
   */
  public void moveTo(double dx, double dy)
  {
  }

  /**
   * The x the handle reaches when dragged by dx.
   */
  double toModelX(double dx)
  {
    // Bit 1 off pins x at the start. For example, start x 10 and dx 5 give 15 with bit 1 and 10
    // without.
    return (direction & 1) != 0 ? start.x + dx : start.x;
  }

  double toModelY(double dy)
  {
    // This is the same rule for y, under bit 2.
    return (direction & 2) != 0 ? start.y + dy : start.y;
  }
}
