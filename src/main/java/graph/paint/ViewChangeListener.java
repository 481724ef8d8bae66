/*
 * Receives an event describing a change of the current view.
 */
package graph.paint;

public interface ViewChangeListener {
    void currentViewChanged(ViewChangeEvent event);
}
