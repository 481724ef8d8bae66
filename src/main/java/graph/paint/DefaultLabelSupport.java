package graph.paint;

/**
 * The label support of the default label configuration.
 */
public class DefaultLabelSupport implements F.Q.FM {
    /**
     * Set once at construction and never changed.
     */
    private final byte mode;

    public DefaultLabelSupport(byte mode) {
        this.mode = mode;
    }
}
