package graph.shape;

/**
 * The shape drawn at an end of an edge.
 */
public class ArrowShape {
}
