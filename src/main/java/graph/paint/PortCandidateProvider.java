package graph.paint;

/**
 * The role of a node's port candidate provider in a node configuration.
 */
public interface PortCandidateProvider {
}
