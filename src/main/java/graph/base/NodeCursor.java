package graph.base;

/**
 * The node cursor that graphs and node containers hand out.
 */
public interface NodeCursor extends NodeCursor2 {
}
