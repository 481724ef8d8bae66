/*
 * Gives access to a target, a realizer factory and registration of view-change listeners.
 */
package graph.paint;

public interface ModelAccess {
    Target getTarget();

    void addViewChangeListener(ViewChangeListener listener);

    NodeRealizerFactory getFactory();
}
