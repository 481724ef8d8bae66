package graph.paint;

/**
 * The edge realizer of a canvas that paints only edges.
 */
class EdgePainter extends EdgeRealizer {
}
