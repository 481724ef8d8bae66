package graph.paint;

/**
 * The label painter and bounds provider of the default label configuration.
 */
public class DefaultLabelPainter extends FacadeRenderer {
    /**
     * A single shared instance.
     */
    public static final DefaultLabelPainter INSTANCE = new DefaultLabelPainter();
}
