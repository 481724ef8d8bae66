package graph.paint;

class SelectionStateWrapper extends RealizerState {
    private final boolean enabled;
    private final EdgeRealizer realizer;

    SelectionStateWrapper(final RealizerStateSupport support, final EdgeRealizer realizer) {
        super(support, realizer);
        this.realizer = realizer;
        this.enabled = realizer.isEnabled();
    }

    @Override
    public void applyState() {
        // The wrapped state is written first and then overwritten by the enabled flag captured at
        // construction, so that captured value is what remains.
        this.realizer.setEnabled(this.state);
        this.realizer.setEnabled(this.enabled);
    }
}
