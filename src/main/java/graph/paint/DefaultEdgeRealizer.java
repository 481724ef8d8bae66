package graph.paint;

/**
 * The edge realizer a new view starts with.
 */
public class DefaultEdgeRealizer extends EdgeRealizer {
}
