/*
 * An undoable group-membership change that keeps one stored parent and swaps it with the group
 * tree's current parent on both undo and redo. Each swap applies the stored parent to the whole
 * container and remembers the parent of the first node, so repeated calls alternate between the
 * two parents.
 */
package graph.paint;

import graph.base.Node;
import graph.base.NodeContainer;
import graph.paint.hierarchy.GraphTree;

/**
 * A group membership change.
 */
class NodeParentEdit extends BaseUndoableEdit {

    Node parentNode;
    NodeContainer container;
    final GraphTree owner;

    NodeParentEdit(Node parent, NodeContainer nodes, GraphTree ro) {
        this.parentNode = parent;
        this.container = nodes;
        this.owner = ro;
    }

    public void undo() {
        super.undo();
        swap();
    }

    public void redo() {
        super.redo();
        swap();
    }

    private void swap() {
        Node previous = owner.parentOf(container.firstNode());
        owner.setParent(container, parentNode);
        parentNode = previous;
    }

}
