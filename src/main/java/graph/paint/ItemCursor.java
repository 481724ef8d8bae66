/*
 * Cursor over an ElementList that wraps around: stepping past the last element returns to the
 * first, and stepping before the first goes to the last.
 */
package graph.paint;

import F.base.AbstractCursor;

class ItemCursor extends AbstractCursor implements ElementCursor {
    private final ElementList owner;

    ItemCursor(final ElementList owner) {
        super(owner);
        this.owner = owner;
    }

    public ViewElement getCurrent() {
        return (ViewElement) this.current();
    }

    public void moveNext() {
        this.next();
        if (!this.ok()) {
            this.toFirst();
        }
    }

    public void movePrevious() {
        this.prev();
        if (!this.ok()) {
            this.toLast();
        }
    }
}
