package graph.paint;

/**
 * The style of a node's ports.
 */
public interface PortStyle {
}
