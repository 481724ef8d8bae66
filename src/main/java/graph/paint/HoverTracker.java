/*
 * Remembers the last mouse position and restarts a non-repeating Swing timer on each move. The
 * owner's hover action therefore fires only after the pointer has rested for the owner's hover
 * delay. The static accessors let the timer action read and replace the stored point.
 */
package graph.paint;

import javax.swing.Timer;

class HoverTracker extends ViewMode {
	private final Timer timer;
	private graph.geom.MouseCoordinates hoverPoint;
	private final HoverSupport owner;

	HoverTracker( HoverSupport owner ) {
		this.owner = owner;
		timer = new Timer( owner.getHoverDelay(), new HoverTimerAction( this ) );
		// Without this, the hover action would fire over and over while the pointer rests.
		timer.setRepeats( false );
	}

	public void mouseMoved( double x, double y )
	{
		super.mouseMoved(x,y);
		hoverPoint = new graph.geom.MouseCoordinates(x,y);
		timer.restart();
	}

	static graph.geom.MouseCoordinates getHoverPoint( HoverTracker tracker )
	{
		return tracker.hoverPoint;
	}

	static HoverSupport getOwner( HoverTracker tracker )
	{
		return tracker.owner;
	}

	static graph.geom.MouseCoordinates setHoverPoint( HoverTracker tracker, graph.geom.MouseCoordinates hoverPoint )
	{
		tracker.hoverPoint = hoverPoint;
		return hoverPoint;
	}
}
