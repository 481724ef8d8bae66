package graph.paint;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * An action that repaints the view it finds for the event.
 */
abstract class ActionHandlerBase extends AbstractAction {
    ActionHandlerBase() {
        super("REFRESH");
    }

    public void actionPerformed(ActionEvent e) {
        GraphView view = getView(e);
        // A null view means none was found, and the event is then ignored.
        if (view != null) {
            view.updateView();
        }
    }

    /**
     * The view the action works on, or null.
     */
    protected abstract GraphView getView(ActionEvent e);
}
