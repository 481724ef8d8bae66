package graph.paint;

/**
 * A bend of an edge's path, in graph coordinates.
 */
public class Bend implements ViewElement {
    EdgeRealizer owner;
    private double x;
    private double y;
    private boolean selected;

    public Bend(EdgeRealizer owner, double x, double y) {
        this.owner = owner;
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public void moveBy(double dx, double dy) {
        x += dx;
        y += dy;
    }

    /**
     * Whether the bend lies inside the given rectangle.
     */
    public boolean isInBox(double x, double y, double w, double h) {
        // The border counts as inside, and a negative width or height never matches.
        return this.x >= x && this.y >= y && this.x <= x + w && this.y <= y + h;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Selects or unselects the bend; a change is told to the selection listeners of its view.
     */
    public void setSelected(boolean selected) {
        // Only a real change fires, so repeated calls send no extra events.
        if (this.selected != selected) {
            this.selected = selected;
            // Without an owner or an edge, null is passed as the graph.
            SelectionSupport.fireSelection(owner != null && owner.edge != null ? owner.edge.getGraph() : null, this);
        }
    }

    /**
     * Whether the bend is shown; every bend of a path is.
     */
    public boolean isVisible() {
        return true;
    }
}
