package app.render.box;

import graph.paint.Element;

import java.awt.Color;
import java.awt.Stroke;

/**
 * Strokes and colours of the inner (inset) and outer area of a box element.
 */
interface BorderStyle
{
  /**
   * Each value is asked for per element, so one style can vary between elements.
   */
  Stroke insetStroke(Element item);

  Color insetColor(Element item);

  Color insetFill(Element item);

  Stroke outlineStroke(Element item);

  Color outlineColor(Element item);

  Color outlineFill(Element item);
}
