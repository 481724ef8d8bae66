package graph.paint;

/**
 * The role of a node's tool tip provider in a node configuration.
 */
public interface ToolTipProvider {
}
