package graph.paint;

/**
 * The selection of an edge realizer, taken when the record is made and given back by
 * {@link #applyState}.
 */
abstract class RealizerState {
    protected final boolean state;
    private final EdgeRealizer target;

    RealizerState(RealizerStateSupport support, EdgeRealizer realizer) {
        target = realizer;
        // The selection is read now, so applyState undoes any later change.
        state = realizer.isSelected();
        // Registers itself, so restore on the support reaches this record.
        support.add(this);
    }

    public void applyState() {
        target.setSelected(state);
    }
}
