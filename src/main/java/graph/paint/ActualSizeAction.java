package graph.paint;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * An action that dispatches command 2 to the factory for the event's target.
 */
class ShapeAction extends AbstractAction {

    private final Factory factory;

    ShapeAction(Factory factory,
            String title) {
        super(title);
        this.factory = factory;
    }

    /**
     * Sends command code 2 to the factory, for the target the factory resolves from the event.
     */
    public void actionPerformed(ActionEvent e) {
        factory.dispatch((byte) 2, factory.targetOf(e));
    }

}
