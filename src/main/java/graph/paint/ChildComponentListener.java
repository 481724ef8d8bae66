/*
 * Forwards each child add or remove event from a watched container to its ChildComponentHost,
 * passing only the affected child component so the host can track the container's contents.
 */
package graph.paint;

import java.awt.Component;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;

public final class ChildComponentListener implements ContainerListener {

	private final ChildComponentHost owner;

	ChildComponentListener( ChildComponentHost owner ) {
		this.owner = owner;
	}

	public void componentRemoved( ContainerEvent e ) {
		Component child = e.getChild();
		owner.childRemoved( child );
	}

	public void componentAdded( ContainerEvent e ) {
		Component child = e.getChild();
		owner.childAdded( child );
	}

}
