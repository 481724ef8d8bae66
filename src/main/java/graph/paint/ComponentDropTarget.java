/*
 * Gives a component an AWT drop target driven by the given listener, passing both straight to the
 * standard DropTarget constructor.
 */
package graph.paint;

import java.awt.Component;
import java.awt.HeadlessException;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetListener;

final class ComponentDropTarget extends DropTarget
{
    public ComponentDropTarget(Component component, DropTargetListener listener) throws HeadlessException
    {
        super(component, listener);
    }
}
