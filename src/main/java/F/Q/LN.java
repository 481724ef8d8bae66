package F.Q;

/**
 * The role of a node's painter in a node configuration.
 */
public interface LN {
}
