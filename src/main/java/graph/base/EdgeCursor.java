package graph.base;

/**
 * The edge cursor that graphs, nodes and edge containers hand out.
 */
public interface EdgeCursor extends EdgeIterator {
}
