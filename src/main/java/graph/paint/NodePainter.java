package graph.paint;

/**
 * The node realizer of a canvas that paints only edges.
 */
class NodePainter extends Element {
}
