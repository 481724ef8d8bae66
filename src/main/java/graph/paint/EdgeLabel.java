package graph.paint;

import graph.base.Edge;
import graph.geom.OrientedBox;
import graph.geom.PointD;
import graph.layout.EdgeLabelLayout;
import graph.shape.Placement;

/**
 * A label of an edge, placed at an offset from the edge's source end.
 */
public class EdgeLabel extends Label implements EdgeLabelLayout {
    EdgeRealizer owner;
    PointD parameter = new PointD(0, 0);

    public Edge getEdge() {
        // Null when the label has no owner or its owner is bound to no edge.
        return owner != null ? owner.edge : null;
    }

    /**
     * Where the label stands now, in graph coordinates.
     */
    public Placement getPlacement() {
        // This needs an owner bound to an edge. For example, source end (100, 50) and parameter
        // (10, -5) place the label at (110, 45).
        double[] p = owner.path();
        return new Placement(p[0] + parameter.getX(), p[1] + parameter.getY());
    }

    /**
     * The parameter that puts the label at the given placement.
     */
    public Object parameterFor(Placement placement) {
        double[] p = owner.path();
        // This is the inverse of getPlacement, so setParameter with this result puts the label
        // back at the placement.
        return new PointD(placement.getX() - p[0], placement.getY() - p[1]);
    }

    public void setParameter(Object parameter) {
        // The parameter must be a PointD.
        this.parameter = (PointD) parameter;
        revalidate();
    }

    void updateOwnerView() {
        Edge edge = getEdge();
        // An unowned label fires with no graph.
        SelectionSupport.fireSelection(edge != null ? edge.getGraph() : null, this);
    }

    public EdgeRealizer getRealizer() {
        return owner;
    }

    public EdgeLabel() {
    }

    /**
     * A label with the given text and model.
     */
    public EdgeLabel(String text, byte model) {
        this.text = text;
        modelType = model;
    }

    public EdgeRealizer getOwner() {
        return owner;
    }

    public void setOwner(EdgeRealizer owner) {
        this.owner = owner;
    }

    /**
     * The box in graph coordinates: moved to the label's placement.
     */
    public OrientedBox getBoundsInHost() {
        Placement placement = getPlacement();
        // The box is moved by the placement, so it is in graph coordinates, not relative to the
        // label.
        return getBox().movedBy(placement.getX(), placement.getY());
    }
}
