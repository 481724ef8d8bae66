package F.Q;

/**
 * The role of a node's port handler in a node configuration.
 */
public interface Ii {
}
