package graph.paint;

/**
 * Marks the constructor of {@link PortPinningStage} that {@link LabelLayoutProvider} uses.
 */
final class LabelLayoutTag {
}
