/*
 * A painter draws into a graphics context of the given width and height, with two antialiasing
 * settings chosen by the caller.
 */
package graph.paint;

import java.awt.Graphics2D;

public interface Painter {

	public void paint( Graphics2D graphics, int width, int height, int forceAntiAliased, int allAntiAliasedMax );

}
