package F.Q;

/**
 * The role of a node's intersection test in a node configuration.
 */
public interface Ri {
}
