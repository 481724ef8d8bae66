package graph.paint;

/**
 * The label painter of the cropping label configuration.
 */
public class CroppingLabelPainter implements F.Q.P_ {
}
