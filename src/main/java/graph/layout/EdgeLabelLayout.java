package graph.layout;

/**
 * The geometry of an edge label.
 */
public interface EdgeLabelLayout {
}
