package app.render.box;

import graph.geom.Insets2;
import graph.paint.Element;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Stroke;

/**
 * Implementation of the {@link BorderStyle}
 * interface. BorderStyleImpl wraps the underlying style of a Element
 * and provides utility methods for painter implementations to retrieve
 * style information for the inner and the outer area of a node.
 */
class BorderStyleImpl implements BorderStyle
{
  private final boolean thickenStroke;

  /**
   * Creates a new BorderStyleImpl instance.
   */
  BorderStyleImpl(boolean thickenStroke)
  {
    this.thickenStroke = thickenStroke;
  }


  /**
   * Returns the style to be used to outline the inner area of the
   * specified node.
   * @param item The item to return the style for.
   * @return the style to be used to outline the inner area of the
   * specified item.
   */
  public Stroke insetStroke(Element item)
  {
    // The inset stroke and color apply only to items with insets, while the outline stroke and
    // color apply only to items without them, so the two never apply to one item together.
    if (hasInsets(item))
      return strokeOf(item);
    else
      return null;
  }


  /**
   * Returns the color to be used to outline the inner area of the
   * specified node.
   * @param item The item to return the color for.
   * @return the color to be used to outline the inner area of the
   * specified item.
   */
  public Color insetColor(Element item)
  {
    if (hasInsets(item))
      return item.getLineColor();
    else
      return null;
  }


  /**
   * Returns the color to be used to paint the inner area of the
   * specified item.
   * @param item The item to return the color for.
   * @return the color to be used to paint the inner area of the
   * specified item.
   */
  public Color insetFill(Element item)
  {
    // The inset and body fills both use the item fill color, whether or not the item has insets.
    return item.getFillColor();
  }


  /**
   * Returns the style to be used to outline the outer area of the
   * specified item.
   * @param item The item to return the style for.
   * @return the style to be used to outline the outer area of the
   * specified item.
   */
  public Stroke outlineStroke(Element item)
  {
    if (hasInsets(item))
      return null;
    else
      return strokeOf(item);
  }


  /**
   * Returns the color to be used to outline the outer area of the
   * specified item.
   * @param item The item to return the color for.
   * @return the color to be used to outline the outer area of the
   * specified item.
   */
  public Color outlineColor(Element item)
  {
    if (hasInsets(item))
      return null;
    else
      return item.getLineColor();
  }


  /**
   * Returns the color to be used to paint the outer area of the
   * specified item.
   * @param item The item to return the color for.
   * @return the color to be used to paint the outer area of the
   * specified item.
   */
  public Color outlineFill(Element item)
  {
    return item.getFillColor();
  }


  /**
   * Returns the brush style to be used for the specified item.
   */
  private Stroke strokeOf(Element item)
  {
    BasicStroke stroke = (BasicStroke) item.getLineStroke();
    if (thickenStroke)
      return new BasicStroke(
          (int) Math.ceil(stroke.getLineWidth()) + 2, stroke.getEndCap(), stroke.getLineJoin(), stroke.getMiterLimit(), stroke.getDashArray(), stroke.getDashPhase());
    else
      return stroke;
  }


  /**
   * Checks whether the specified item has a non-zero inset area.
   */
  private boolean hasInsets(Element item)
  {
    // Non-box elements give null insets here, which makes this throw NullPointerException.
    Insets2 insets = insetsOf(item);
    return ((insets.top > 0)
            || (insets.left > 0)
            || (insets.bottom > 0)
            || (insets.right > 0));
  }


  /**
   * Returns the insets associated with the specified item, or null if
   * the item is no box element.
   */
  private Insets2 insetsOf(Element item)
  {
    if (item instanceof BoxElement) {
      return ((BoxElement) item).getRealizer().getInsets();
    } else
      return null;
  }

}
