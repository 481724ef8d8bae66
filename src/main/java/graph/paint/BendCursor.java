package graph.paint;

import graph.base.ItemCursor;

/**
 * A cursor over bends.
 */
public interface BendCursor extends ItemCursor {
    default Bend bend() {
        // This throws ClassCastException when the cursor holds anything but bends.
        return (Bend) current();
    }
}
