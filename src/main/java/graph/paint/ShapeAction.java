package graph.paint;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * An action that dispatches the ACTUAL_SIZE command to the factory for the event's target.
 */
class ShapeAction extends AbstractAction {

    private final Factory factory;

    ShapeAction(Factory factory,
            String title) {
        super(title);
        this.factory = factory;
    }

    /**
     * Sends the ACTUAL_SIZE command to the factory, for the target the factory resolves from the event.
     */
    public void actionPerformed(ActionEvent e) {
        factory.dispatch(Factory.ACTUAL_SIZE, factory.targetOf(e));
    }

}
