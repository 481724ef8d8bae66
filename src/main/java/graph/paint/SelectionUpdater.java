package graph.paint;

import javax.swing.Timer;

/**
 * Hears the selection events of a view and, once they stop for a moment, brings its
 * {@link SelectionTarget} in step with the view's selection.
 */
public class SelectionUpdater implements SelectionListener {
    private final SelectionTarget selection;
    private final Timer timer;
    private GraphEvent2 pendingEvent;

    public SelectionUpdater(Graph2DView view, SelectionTarget selection, int delay) {
        this.selection = selection;
        timer = new Timer(delay, new SelectionActionListener(this));
        // The timer fires once, after the last event, rather than repeating.
        timer.setRepeats(false);
        // The view holds this updater from construction on.
        view.addGraphSelectionListener(this);
    }

    public void onGraph2DSelectionEvent(GraphEvent2 event) {
        pendingEvent = event;
        // Each event pushes the update back by the delay, so a burst gives one update, and only
        // the newest event is kept.
        timer.restart();
    }

    static GraphEvent2 getPendingEvent(SelectionUpdater updater) {
        return updater.pendingEvent;
    }

    static void setPendingEvent(SelectionUpdater updater, GraphEvent2 event) {
        updater.pendingEvent = event;
    }

    static SelectionTarget getSelection(SelectionUpdater updater) {
        return updater.selection;
    }
}
