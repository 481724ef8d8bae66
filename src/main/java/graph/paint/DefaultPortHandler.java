package graph.paint;

/**
 * The port handler a port configuration gets when it names none.
 */
public class DefaultPortHandler implements F.Q.Ii {
}
