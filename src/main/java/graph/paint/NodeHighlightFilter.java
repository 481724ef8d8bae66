/*
 * Accepts an item only when it is a node that the matcher matches in the view.
 */
package graph.paint;

import graph.base.Node;

import java.util.function.Predicate;

/**
 * Lets through the nodes a HighlightMatcher matches.
 */
class NodeHighlightFilter implements Predicate {
    private final HighlightMatcher matcher;
    private final Graph2DView view;

    NodeHighlightFilter(HighlightMatcher matcher, Graph2DView view) {
        this.matcher = matcher;
        this.view = view;
    }

    public boolean test(Object item) {
        // Items that are not nodes are rejected before the matcher is asked.
        return item instanceof Node && HighlightMatcher.matches(matcher, item, view);
    }
}
