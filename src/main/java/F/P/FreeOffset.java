package F.P;

/**
 * The offset of a freely placed label from the top-left corner of its node.
 */
public class FreeOffset {
    /**
     * Measured to the label's top-left corner. RE reads these package-private fields directly.
     */
    double x;
    double y;

    public FreeOffset(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
