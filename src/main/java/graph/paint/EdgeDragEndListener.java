/*
 * Ends a drag by clearing the owner's dragged element, but only if it is still this listener's
 * model by identity. Any other dragged value is left in place.
 */
package graph.paint;

import java.awt.dnd.DragSourceAdapter;
import java.awt.dnd.DragSourceDropEvent;

class EdgeDragEndListener extends DragSourceAdapter {
	private final Element model;
	private final DragHandler owner;

	EdgeDragEndListener(final DragHandler owner, final Element model) {
		this.owner = owner;
		this.model = model;
	}

	public void dragDropEnd(final DragSourceDropEvent dsde) {
		if (DragHandler.getDragged(owner) == model) {
			DragHandler.setDragged(owner, null);
		}
	}
}
