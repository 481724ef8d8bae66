package graph.paint;

import F.P.Rl;

/**
 * The label model of a label that names a port of its node by the port's index; the label stands
 * beside the node.
 */
public class Link extends Rl {
    public Link() {
        super(null, null);
    }

    /**
     * The port of the element at the index the value gives, or null.
     */
    public static NodePort find(Element element, Object value) {
        if (value instanceof Integer) {
            int index = ((Integer) value).intValue();
            // A negative or too large index, or a value that is not an Integer, gives null rather
            // than an exception.
            return index >= 0 && index < element.portCount() ? element.getPort(index) : null;
        }
        return null;
    }
}
