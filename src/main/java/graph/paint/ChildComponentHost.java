package graph.paint;

import java.awt.Component;

/**
 * Is told of the components added to and removed from a container.
 */
public interface ChildComponentHost {
    void childAdded(Component child);

    void childRemoved(Component child);
}
