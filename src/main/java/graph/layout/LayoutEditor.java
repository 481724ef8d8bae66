package graph.layout;

/**
 * Edits the layout of a graph.
 */
public class LayoutEditor {
}
