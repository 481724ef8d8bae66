package graph.paint;

final class NodeFilterIterator implements Completable {
	private final graph.base.EdgeIterator edges;
	private final Editor owner;

	NodeFilterIterator(final Editor owner, final graph.base.Node node) {
		this.owner = owner;
		edges = node.getEdges();
		// Edges are walked from last to first.
		edges.toLast();
	}

	// handles edges while nothing is pending; returns true once all edges are done
	public boolean step() {
		// Stops as soon as visit() leaves pending work. The next call resumes at the following
		// edge.
		while (edges.isValid() && owner.pending.isEmpty()) {
			final graph.base.Edge connectorEnd = edges.current();
			// Self loops and edges to an already visited node are skipped.
			if (!connectorEnd.isSelfLoop()) {
				if (!owner.visited.get(connectorEnd.getOtherEnd().getIndex())) {
					owner.visit(connectorEnd);
				}
			}
			edges.previous();
		}
		return !edges.isValid();
	}
}
