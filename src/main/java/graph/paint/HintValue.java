package graph.paint;

/**
 * A paint mode, the value of RenderHints.KEY_PAINT_MODE.
 */
public class HintValue {
    /**
     * Fixed at construction, so a mode's value never changes once it is in use as a hint.
     */
    private final boolean fastMode;

    public HintValue(boolean fastMode) {
        this.fastMode = fastMode;
    }

    /** True when painters should leave out costly details. */
    public boolean isFastMode() {
        return fastMode;
    }
}
