package graph.paint;

/**
 * Tells a {@link ViewChangeListener} that the current view changed.
 */
public class ViewChangeEvent {
}
