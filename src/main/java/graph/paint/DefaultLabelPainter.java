package graph.paint;

/**
 * The label painter and bounds provider of the default label configuration.
 */
public class DefaultLabelPainter extends LabelPainter implements F.Q.P_, F.Q.MM {
    public static final DefaultLabelPainter INSTANCE = new DefaultLabelPainter();
}
