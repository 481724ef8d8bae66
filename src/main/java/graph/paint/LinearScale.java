/*
 * Maps an element's x coordinate to its fraction of the view's bounding-box width: 0 at the left
 * edge and 1 at the right, or the reverse when inverted. update must be called to capture the
 * current box. For example, with a box at x 100 and width 200, an element at 150 gives 0.25, or
 * 0.75 inverted.
 */
package graph.paint;

final class LinearScale extends ValueScale {

	private double minValue = 0.0d;
	private double maxValue;
	private double span = 1.0E-16d;

	private final boolean inverted;

	public LinearScale() {
		this( false );
	}

	public LinearScale( boolean inverted ) {
		super( null );
		maxValue = minValue + span;
		this.inverted = inverted;
	}

	public void update( Graph2DView view ) {
		minValue = view.getBoundingBox().getX();
		span = view.getBoundingBox().getWidth();
		// A zero-width box would divide by zero in getValue, so a tiny span is used instead.
		if( span == 0.0d ) {
			span = 1.0E-16d;
		}
		maxValue = minValue + span;
	}

	public double getValue( Element element ) {
		if( !inverted ) {
			return ( element.getX() - minValue ) / span;
		} else {
			return ( maxValue - element.getX() ) / span;
		}
	}

	public ValueScale copy() {
		// The copy keeps only the direction; its range is the default until update is called on
		// it.
		return new LinearScale( inverted );
	}
}
