package F.Q;

/**
 * The role of a label's support in a label configuration.
 */
public interface FM {
}
