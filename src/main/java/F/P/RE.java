/*
 * Label model that stores the offset from the node's top-left corner to the label's top-left.
 * createValue derives it from a box's anchor minus its height, and computeBounds adds it back.
 */
package F.P;

import F.geom.Size;
import graph.geom.OrientedBox;
import graph.paint.Element;

/**
 * The free label model: a {@link FreeOffset} from the node's top-left corner.
 */
public class RE implements Kind {
    public Object getDefaultValue() {
        return new FreeOffset(0, 0);
    }

    public Object createValue(OrientedBox box, Element node) {
        return new FreeOffset(box.getAnchorX() - node.getX(), box.getAnchorY() - box.getHeight() - node.getY());
    }

    public OrientedBox computeBounds(Size size, Element node, Object value) {
        FreeOffset o = (FreeOffset) value;
        return new OrientedBox(node.getX() + o.x, node.getY() + o.y + size.getHeight(), size.getWidth(), size.getHeight(), 0, -1);
    }
}
