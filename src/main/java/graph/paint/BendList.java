package graph.paint;

import F.base.AbstractCursor;
import graph.base.ItemList;

/**
 * A list of bends.
 */
public class BendList extends ItemList {
    public BendCursor bends() {
        return new Cursor(toArray());
    }

    static class Cursor extends AbstractCursor implements BendCursor {
        Cursor(Object[] bends) {
            super(bends);
        }
    }
}
