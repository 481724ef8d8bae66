package graph.paint;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * An action that applies the factory to the event's target.
 */
class FitAction extends AbstractAction {

    private final Factory factory;

    FitAction(Factory factory, String title) {
        super(title);
        this.factory = factory;
    }

    /**
     * Applies the factory to the target it resolves from the event, without a command code.
     */
    public void actionPerformed(ActionEvent evt) {
        factory.apply(factory.targetOf(evt));
    }

}
