/*
 * Fills a group realizer's tool list with a select tool and a bounds tool, the bounds tool built
 * with the group's minimum size. complete always returns true.
 */
package graph.paint;

final class ToolInitializer implements Completable {

    private final SimpleGroupRealizer group;

    private ToolInitializer(SimpleGroupRealizer group) {
        this.group = group;
    }

    public boolean complete() {
        group.tools.add(new SelectTool(group));
        group.tools.add(new BoundsTool(group,
                SimpleGroupRealizer.minimumSizeOf(group)));
        return true;
    }

    // Gives the owning realizer access to the private constructor.
    ToolInitializer(SimpleGroupRealizer group, AccessMarker marker) {
        this(group);
    }

}
