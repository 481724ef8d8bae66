package graph.paint;

/**
 * Marks the constructor of {@link EdgeLabelLayouter} that {@link LabelLayoutProvider} uses.
 */
final class LabelLayoutTag {
}
