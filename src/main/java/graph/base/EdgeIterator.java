package graph.base;

/**
 * An edge cursor; see {@link EdgeCursor}.
 */
public interface EdgeIterator extends Cursor {
}
