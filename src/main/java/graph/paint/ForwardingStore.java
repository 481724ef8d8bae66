package graph.paint;

/**
 * Store that passes copy and release requests straight to the delegate store.
 */
final class ForwardingStore extends AbstractStore {
    private final GraphStore delegate;

    ForwardingStore(F.base.Graph g, GraphStore delegate) {
        super(g);
        this.delegate = delegate;
    }

    public GraphStore copyFor(F.base.Graph copy) {
        return delegate.copyFor(copy);
    }

    public void releaseFor(F.base.Graph copy) {
        delegate.releaseFor(copy);
    }
}
