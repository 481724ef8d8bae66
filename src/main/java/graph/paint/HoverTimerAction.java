package graph.paint;

import graph.geom.MouseCoordinates;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Fired by a HoverTracker's timer: hands the last point to the owner once.
 */
class HoverTimerAction implements ActionListener {
    private final HoverTracker tracker;

    HoverTimerAction(HoverTracker tracker) {
        this.tracker = tracker;
    }

    public void actionPerformed(ActionEvent e) {
        MouseCoordinates point = HoverTracker.getHoverPoint(tracker);
        // A null point means the point was already handed over, so a timer tick does nothing.
        if (point != null) {
            // Cleared before hover is called, so a later tick without a new point does not hover a
            // second time.
            HoverTracker.setHoverPoint(tracker, null);
            HoverTracker.getOwner(tracker).hover(point);
        }
    }
}
