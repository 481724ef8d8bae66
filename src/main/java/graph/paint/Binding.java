package graph.paint;

/**
 * A binding whose bounds a {@link BoundsHandler} receives.
 */
public interface Binding {
}
