/*
 * Looks up the view for an action event by asking the action set given at construction.
 */
package graph.paint;

import java.awt.event.ActionEvent;

class ActionForwarder extends ActionHandlerBase {
    private final ActionSet actionSet;

    ActionForwarder(ActionSet actionSet) {
        this.actionSet = actionSet;
    }

    protected GraphView getView(ActionEvent e) {
        return actionSet.getView(e);
    }
}
