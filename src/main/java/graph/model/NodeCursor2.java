package graph.model;

import graph.base.Node;

/**
 * A cursor over the children of a node in a tree.
 */
public interface NodeCursor2 {
    boolean hasCurrent();

    /**
     * The value of the current child.
     */
    Object getValue();

    Node getNode();

    int getChildCount();

    void moveToFirstChild();

    void moveToLastChild();

    void stepForward();

    void stepBack();

    /**
     * Moves to the next child, from the last one to the first.
     */
    void moveToNextSibling();

    /**
     * Moves to the previous child, from the first one to the last.
     */
    void moveToPrevious();
}
