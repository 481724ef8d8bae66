package graph.paint;

import graph.base.Node;
import graph.paint.hierarchy.GraphTree;

import java.util.ArrayList;

/**
 * Collects the nodes of a hierarchy walk into a list, in the order visited.
 */
class ListFiller implements GraphTree.Visitor {
    private final ArrayList list;

    ListFiller(SelectionAction action, ArrayList list) {
        this.list = list;
    }

    public void visit(Node node) {
        // Appends, so the list keeps the walk's order after anything already in it.
        list.add(node);
    }
}
