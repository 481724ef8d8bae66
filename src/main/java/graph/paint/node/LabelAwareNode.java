package graph.paint.node;

/**
 * A node realizer whose size may take its labels into account.
 */
public interface LabelAwareNode {
    boolean isConsiderLabels();
}
