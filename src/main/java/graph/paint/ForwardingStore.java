/*
 * A store bound to a graph that passes copy and release requests for other graphs straight to a
 * delegate store and returns its results.
 */
package graph.paint;

final class ForwardingStore extends AbstractStore {
    private final GraphStore delegate;

    ForwardingStore(graph.base.Graph g, GraphStore delegate) {
        super(g);
        this.delegate = delegate;
    }

    public GraphStore copyFor(graph.base.Graph copy) {
        return delegate.copyFor(copy);
    }

    public void releaseFor(graph.base.Graph copy) {
        delegate.releaseFor(copy);
    }
}
