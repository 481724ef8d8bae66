package F.Q.R;

/**
 * The role of a node's user data handler in a node configuration.
 */
public interface s {
}
