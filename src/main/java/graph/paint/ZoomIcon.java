/*
 * Paints a 16 by 16 icon: a white 14 by 14 square with a black plus sign when zoomIn is set, and a
 * minus sign otherwise. Drawing goes through a copy of the Graphics that is disposed at the end,
 * so the colour changes stay out of the caller's Graphics.
 */
package graph.paint;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

class ZoomIcon implements Icon {
    private final ZoomPanel owner;
    private final boolean zoomIn;

    ZoomIcon(ZoomPanel owner, boolean zoomIn) {
        this.owner = owner;
        this.zoomIn = zoomIn;
    }

    public void paintIcon(Component component, Graphics graphics, int x, int y) {
        Graphics g = graphics.create();
        g.setColor(Color.white);
        g.fillRect(x + 1, y + 1, 14, 14);
        g.setColor(Color.black);
        if (this.zoomIn) {
            g.drawLine(x + 8, y + 4, x + 8, y + 12);
            g.drawLine(x + 4, y + 8, x + 12, y + 8);
            if (Element.stop) {
                g.drawLine(x + 4, y + 8, x + 12, y + 8);
            }
        } else {
            g.drawLine(x + 4, y + 8, x + 12, y + 8);
        }

        g.dispose();
    }

    public int getIconWidth() {
        return 16;
    }

    public int getIconHeight() {
        return 16;
    }
}
