/*
 * Captures an edge realizer's selection flag at construction, alongside the state kept by
 * RealizerState. When the state is applied, it sets selection from both values, the captured flag
 * last.
 */
package graph.paint;

class SelectionStateWrapper extends RealizerState {
    private final boolean enabled;
    private final EdgeRealizer realizer;

    SelectionStateWrapper(final RealizerStateSupport support, final EdgeRealizer realizer) {
        super(support, realizer);
        this.realizer = realizer;
        this.enabled = realizer.isSelected();
    }

    @Override
    public void applyState() {
        this.realizer.setSelected(this.state);
        this.realizer.setSelected(this.enabled);
    }
}
