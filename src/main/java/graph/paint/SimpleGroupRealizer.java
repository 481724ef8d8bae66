package graph.paint;

import F.geom.Size;
import graph.paint.node.GroupNodeRealizer;

import java.util.ArrayList;
import java.util.List;

/**
 * A group realizer edited through its own tools, which an InteractionDispatcher runs: a press
 * selects the group, a drag at its lower right corner resizes it down to its minimum size.
 */
public class SimpleGroupRealizer extends GroupNodeRealizer {
    List tools = new ArrayList();
    private final Size minimumSize;

    public SimpleGroupRealizer(double minWidth, double minHeight) {
        // Read through minimumSizeOf and kept fixed for the realizer's life.
        minimumSize = new Size(minWidth, minHeight);
        new ToolInitializer(this, null).complete();
    }

    /**
     * The tools, in the order they are tried.
     */
    public List getTools() {
        return tools;
    }

    /**
     * A copy with tools of its own.
     */
    public Element copy() {
        SimpleGroupRealizer copy = (SimpleGroupRealizer) super.copy();
        // A new list with new tools bound to the copy, so the copy's tools act on the copy rather
        // than on this realizer.
        copy.tools = new ArrayList();
        new ToolInitializer(copy, null).complete();
        return copy;
    }

    static Size minimumSizeOf(SimpleGroupRealizer group) {
        return group.minimumSize;
    }
}
