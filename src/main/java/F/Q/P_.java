package F.Q;

/**
 * The role of a label's painter in a label configuration.
 */
public interface P_ {
}
