/*
 * Passes only edges, and of those only the ones the matcher accepts in the given view; any other
 * item fails without the matcher being asked.
 */
package graph.paint;

import graph.base.Edge;

import java.util.function.Predicate;

/**
 * Lets through the edges a HighlightMatcher matches.
 */
class EdgeHighlightFilter implements Predicate {
    private final HighlightMatcher matcher;
    private final Graph2DView view;

    EdgeHighlightFilter(HighlightMatcher matcher, Graph2DView view) {
        this.matcher = matcher;
        this.view = view;
    }

    public boolean test(Object item) {
        return item instanceof Edge && HighlightMatcher.matches(matcher, item, view);
    }
}
