/*
 * Ends a drag by clearing the owner's dragged element, but only when that element is this
 * listener's connector by identity. Any other dragged value stays untouched.
 */
package graph.paint;

import java.awt.dnd.DragSourceAdapter;
import java.awt.dnd.DragSourceDropEvent;

class NodeDragEndListener extends DragSourceAdapter {
	private final EdgeRealizer connector;
	private final DragHandler owner;

	NodeDragEndListener(final DragHandler owner, final EdgeRealizer connector) {
		this.owner = owner;
		this.connector = connector;
	}

	public void dragDropEnd(final DragSourceDropEvent dsde) {
		if (DragHandler.getDragged(owner) == connector) {
			DragHandler.setDragged(owner, null);
		}
	}
}
