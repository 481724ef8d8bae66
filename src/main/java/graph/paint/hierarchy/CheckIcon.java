/*
 * Draws a 16-pixel icon: a white 14-pixel square with a black border and a black plus sign
 * crossing at offset 8. The caller's color is restored afterwards.
 */
package graph.paint.hierarchy;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

class CheckIcon implements Icon
{
  CheckIcon()
  {
    // default access
    super();
  }


  public void paintIcon(
          Component c, Graphics g, int x, int y)
  {
    Color oldColor = g.getColor();
    g.setColor(Color.white);
    g.fillRect(x + 1, y + 1, 14, 14);
    g.setColor(Color.black);
    g.drawLine(x + 8, y + 4, x + 8, y + 12);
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
