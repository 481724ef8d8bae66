package graph.paint;

/**
 * The colours and style in which ports are shown.
 */
public interface PortConfiguration {
}
