package F.P;

import F.geom.Size;
import graph.geom.OrientedBox;
import graph.paint.Element;

/**
 * A label model: the places a label may take around its node, each named by a value.
 */
public interface Kind {
    /**
     * May be null for a model without values, as in Rl.
     */
    Object getDefaultValue();

    /**
     * The value whose place comes nearest to the given box, in graph coordinates.
     */
    Object createValue(OrientedBox box, Element node);

    /**
     * The box, in graph coordinates, of a label of the given size at the value's place.
     */
    OrientedBox computeBounds(Size size, Element node, Object value);
}
