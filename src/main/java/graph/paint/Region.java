/*
 * Sortable value that passes its position and null to SortableValue. It also keeps a min–max span,
 * its painter, a parent region and a mutable list cell.
 */
package graph.paint;

final class Region extends SortableValue {
	final RectPainter owner;
	final double min;
	final double max;
	final Region parent;

	graph.util.ListCell list;

	public Region(
			final RectPainter owner,
			final double pos, final double min, final double max, final Region parent) {
		super(pos, null);
		this.owner = owner;

		this.min = min;
		this.max = max;

		this.parent = parent;
	}
}
