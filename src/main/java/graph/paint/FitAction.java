package graph.paint;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * An action that fits the graph into the event's target view.
 */
class FitAction extends AbstractAction {

    private final Factory commands;

    FitAction(Factory commands, String title) {
        super(title);
        this.commands = commands;
    }

    /**
     * Fits the graph into the target it resolves from the event, without a command code.
     */
    public void actionPerformed(ActionEvent evt) {
        commands.fitContent(commands.targetOf(evt));
    }

}
