package graph.layout;

/**
 * The geometry of a node label.
 */
public interface NodeLabelLayout {
}
