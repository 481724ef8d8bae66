package graph.paint;

/**
 * The options a node hit test is run with.
 */
public interface HitSettings {
}
