package F.Q;

/**
 * The role of a label's bounds provider in a label configuration.
 */
public interface MM {
}
