package F.Q;

/**
 * The role of a label's text metrics in a label configuration.
 */
public interface Mj {
}
