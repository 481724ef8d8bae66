/*
 * Swing action that, when fired, asks the factory for the event's target and scrolls it using the
 * vertical flag and mode fixed at construction.
 */
package graph.paint;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ScrollAction extends AbstractAction{
        
        private final boolean vertical;
        private final byte mode;
        private final Factory factory;
        
        ScrollAction(Factory factory, String name, boolean vertical, byte mode){
            super(name);
            this.factory = factory;
            this.vertical = vertical;
            this.mode = mode;
        }
        
        public void actionPerformed(ActionEvent event) {
            factory.scroll(factory.targetOf(event), vertical, mode);
        }
}
