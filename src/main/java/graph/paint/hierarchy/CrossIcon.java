/*
 * Draws the same 16-pixel white bordered square as CheckIcon, but with only the horizontal stroke,
 * which gives a minus sign; the caller's color is restored.
 */
package graph.paint.hierarchy;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

class CrossIcon implements Icon
{
  public void paintIcon(
          Component c, Graphics g, int x, int y)
  {
    Color oldColor = g.getColor();
    g.setColor(Color.white);
    g.fillRect(x + 1, y + 1, 14, 14);
    g.setColor(Color.black);
    g.drawLine(x + 4, y + 8, x + 12, y + 8);
    g.drawRect(x + 1, y + 1, 14, 14);
    g.setColor(oldColor);
  }


  public int getIconWidth()
  {
    return 16;
  }


  public int getIconHeight()
  {
    return 16;
  }
}
