package graph.paint;

/**
 * An item of a view that can be selected.
 */
public interface ViewElement {
}
