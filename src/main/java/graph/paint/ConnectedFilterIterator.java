/*
 * Walks a node's edges from last to first and hands each qualifying edge to the owner's visit
 * method. It halts while the owner has pending work, so step can be called again to resume.
 * Self-loops and edges leading to the target are skipped. Edges to already visited nodes are
 * skipped too, except those leading to the owner's source.
 */
package graph.paint;

final class ConnectedFilterIterator implements Completable {
	private final graph.base.Node target;
	private final graph.base.EdgeIterator edges;
	private final ConnectionSource owner;

	ConnectedFilterIterator(
			final ConnectionSource owner, final graph.base.Node target, final graph.base.Node node) {
		this.owner = owner;
		this.target = target;

		edges = node.getEdges();
		edges.toLast();
	}

	// handles edges while nothing is pending; returns true once all edges are done
	public boolean step() {
		while (edges.isValid() && owner.pending.isEmpty()) {
			final graph.base.Edge connectorEnd = edges.current();
			final graph.base.Node node = owner.graph.getNode(connectorEnd.getOtherEnd());
			if (!connectorEnd.isSelfLoop()) {
				// The source node passes even when it is marked visited.
				if (node == ConnectionSource.getSource(owner) || !owner.visited.get(node.getIndex())) {
					if (node != target) {
						owner.visit(connectorEnd);
					}
				}
			}
			edges.previous();
		}
		return !edges.isValid();
	}
}
