package graph.paint;

/**
 * The node realizer a new view starts with.
 */
public class DefaultNodeRealizer extends Element {
}
