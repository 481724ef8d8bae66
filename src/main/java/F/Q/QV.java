package F.Q;

/**
 * The role of a node's contains test in a node configuration.
 */
public interface QV {
}
