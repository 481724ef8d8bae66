package graph.paint;

/**
 * An object that a view keeps beside its nodes and edges.
 */
public interface GraphObject {
}
