package graph.paint;

import graph.base.Edge;
import graph.geom.PointD;
import graph.layout.EdgeLayout;
import graph.shape.ArrowShape;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * The realizer of an edge: its path of end points and bends, arrows, labels, ports and selection.
 * The end points are relative to the centres of the end nodes.
 */
public class EdgeRealizer implements EdgeLayout, Cloneable {
    Edge edge;
    NodePort sourcePort;
    NodePort targetPort;
    protected BendList bendList = new BendList();
    /**
     * bends and bendList name the same list, so reassign both together, as copy and the copy
     * constructor do.
     */
    private ArrayList bends = bendList;
    private ArrayList labels = new ArrayList();
    private ArrowShape sourceArrow;
    private ArrowShape targetArrow;
    /**
     * Both ends start at offset (0, 0), which is the centre of their node.
     */
    private EndPoint sourcePoint = new EndPoint(0, 0);
    private EndPoint targetPoint = new EndPoint(0, 0);
    private boolean selected;
    private byte type;

    /**
     * A copy of the path, arrows, type and labels, bound to no edge and without ports.
     */
    public EdgeRealizer copy() {
        EdgeRealizer copy;
        try {
            // Object.clone is shallow. Without the resets below, the copy would share edge, ports,
            // bends and labels with this realizer. End points and arrows stay shared.
            copy = (EdgeRealizer) clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so clone does not throw here.
            throw new InternalError(e);
        }
        copy.edge = null;
        copy.sourcePort = null;
        copy.targetPort = null;
        // Both names get the same new list, so they stay aliased.
        copy.bends = copy.bendList = new BendList();
        copy.labels = new ArrayList();
        for (int i = 0; i < bendCount(); i++) {
            // Bends are rebuilt from their coordinates as new Bend objects owned by the copy.
            copy.insertBend(new Bend(copy, getBend(i).getX(), getBend(i).getY()), null, 0);
        }
        for (int i = 0; i < labelCount(); i++) {
            EdgeLabel label = new EdgeLabel();
            label.copyFrom(getLabel(i));
            label.setParameter(getLabel(i).parameter);
            copy.addLabel(label);
        }
        return copy;
    }

    void setEdge(Edge edge) {
        this.edge = edge;
    }

    /**
     * Called after the edge was connected to other nodes: a port that is not on the new end node
     * is dropped.
     */
    public void endsChanged() {
        // This needs a bound edge, since it reads edge.source and edge.target.
        if (sourcePort != null && sourcePort.getOwner().getNode() != edge.source()) {
            sourcePort = null;
        }
        if (targetPort != null && targetPort.getOwner().getNode() != edge.target()) {
            targetPort = null;
        }
    }

    public int bendCount() {
        return bends.size();
    }

    public Bend getBend(int i) {
        return (Bend) bends.get(i);
    }

    public Bend getLastBend() {
        // Null when there are no bends.
        return bends.isEmpty() ? null : getBend(bends.size() - 1);
    }

    public BendCursor bends() {
        // The cursor runs over a snapshot, so inserting or removing bends while iterating does not
        // disturb it.
        BendList list = new BendList();
        list.addAll(bends);
        return list.bends();
    }

    public void clearBends() {
        bends.clear();
    }

    /**
     * Inserts a bend after the reference bend (direction 0; last when the reference is null) or
     * before it (direction 1; first when the reference is null).
     */
    public void insertBend(Bend bend, Bend ref, int dir) {
        // A null or unknown reference gives -1 and puts the bend at an end. With bends [a, b] and
        // reference b, direction 0 gives [a, b, new] and direction 1 gives [a, new, b].
        int i = bends.indexOf(ref);
        if (i < 0) {
            bends.add(dir == 1 ? 0 : bends.size(), bend);
        } else {
            bends.add(dir == 1 ? i : i + 1, bend);
        }
        // The owner is set after insertion, so a bend taken from another realizer now points here.
        bend.owner = this;
    }

    public Bend removeBend(Bend bend) {
        // A bend not in the list is returned unchanged.
        bends.remove(bend);
        return bend;
    }

    public int labelCount() {
        return labels.size();
    }

    public EdgeLabel getLabel(int i) {
        return (EdgeLabel) labels.get(i);
    }

    public void addLabel(EdgeLabel label) {
        labels.add(label);
        label.setOwner(this);
    }

    public void removeLabel(int i) {
        ((EdgeLabel) labels.remove(i)).owner = null;
    }

    /**
     * Sets the text of the first label, which is created when there is none.
     */
    public void setLabelText(String text) {
        if (labelCount() == 0) {
            addLabel(new EdgeLabel());
        }
        getLabel(0).setText(text);
    }

    /**
     * The text of the first label, or the empty string.
     */
    public String getLabelText() {
        // The empty string when there is no label.
        return labelCount() == 0 ? "" : getLabel(0).getText();
    }

    public ArrowShape getSourceArrow() {
        return sourceArrow;
    }

    public ArrowShape getTargetArrow() {
        return targetArrow;
    }

    public void setSourceArrow(ArrowShape arrow) {
        sourceArrow = arrow;
    }

    public void setTargetArrow(ArrowShape arrow) {
        targetArrow = arrow;
    }

    public EndPoint getSourcePoint() {
        return sourcePoint;
    }

    public EndPoint getTargetPoint() {
        return targetPoint;
    }

    public void setSourcePoint(EndPoint point) {
        sourcePoint = point;
        // A Policy end point gets a link back to this realizer.
        bind(point);
    }

    public void setTargetPoint(EndPoint point) {
        targetPoint = point;
        bind(point);
    }

    public PointD getSource() {
        return sourcePoint;
    }

    public PointD getTarget() {
        return targetPoint;
    }

    public void setSource(PointD point) {
        // A new plain EndPoint is built from the coordinates, so later changes to the given point
        // do not move the end and nothing needs binding.
        sourcePoint = new EndPoint(point.getX(), point.getY());
    }

    public void setTarget(PointD point) {
        targetPoint = new EndPoint(point.getX(), point.getY());
    }

    /**
     * The path in graph coordinates: source end, bends, target end, as x,y pairs.
     */
    double[] path() {
        // This needs a bound edge whose graph is a Graph2DView.
        Graph2DView view = (Graph2DView) edge.getGraph();
        Element s = view.getNodeRealizer(edge.source());
        Element t = view.getNodeRealizer(edge.target());
        // Two end pairs plus one pair per bend. For example, two bends give 8 values: source, bend
        // 0, bend 1, target.
        double[] p = new double[4 + 2 * bends.size()];
        // End points are offsets from the node centre. For example, centre (50, 20) and source
        // point (10, 0) give (60, 20).
        p[0] = s.getCenterX() + sourcePoint.getX();
        p[1] = s.getCenterY() + sourcePoint.getY();
        for (int i = 0; i < bends.size(); i++) {
            p[2 + 2 * i] = getBend(i).getX();
            p[3 + 2 * i] = getBend(i).getY();
        }
        p[p.length - 2] = t.getCenterX() + targetPoint.getX();
        p[p.length - 1] = t.getCenterY() + targetPoint.getY();
        return p;
    }

    /**
     * Adds the box around the path to the rectangle; a rectangle of negative width counts as empty.
     */
    public void addBounds(Rectangle r) {
        double[] p = path();
        for (int i = 0; i < p.length; i += 2) {
            // Each point adds a zero-size box.
            Element.include(r, p[i], p[i + 1], 0, 0);
        }
    }

    /**
     * Draws the path between the ends where it leaves the nodes, the labels and the end points.
     */
    public void paint(Graphics2D g) {
        // Colour and stroke are saved so prepare's changes are undone below, also when the path is
        // hidden.
        Color gColor = g.getColor();
        java.awt.Stroke gStroke = g.getStroke();
        if (prepare(g)) {
            double[] p = path();
            // The two ends are swapped for the ones the end points find at the nodes; the bends
            // stay as path gives them.
            Point2D end = getSourceEnd();
            p[0] = end.getX();
            p[1] = end.getY();
            end = getTargetEnd();
            p[p.length - 2] = end.getX();
            p[p.length - 1] = end.getY();
            // Each step draws the segment from the point before to point i/2.
            for (int i = 2; i < p.length; i += 2) {
                g.draw(new Line2D.Double(p[i - 2], p[i - 1], p[i], p[i + 1]));
            }
            for (int i = 0; i < labelCount(); i++) {
                getLabel(i).paint(g);
            }
            // End points are painted last, over the path and labels.
            sourcePoint.paint(g, getSourceElement());
            targetPoint.paint(g, getTargetElement());
        }
        g.setColor(gColor);
        g.setStroke(gStroke);
    }

    /**
     * Draws the straight line between the ends, without the bends.
     */
    public void paintSloppy(Graphics2D g) {
        Color gColor = g.getColor();
        java.awt.Stroke gStroke = g.getStroke();
        if (prepare(g)) {
            double[] p = path();
            // The ends come straight from path, with no intersection with the nodes.
            g.draw(new Line2D.Double(p[0], p[1], p[p.length - 2], p[p.length - 1]));
        }
        g.setColor(gColor);
        g.setStroke(gStroke);
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Selects or unselects the edge; a change is told to the selection listeners of its view.
     */
    public void setSelected(boolean selected) {
        if (this.selected != selected) {
            this.selected = selected;
            // Fires only on a change; an edge that is not bound fires with no graph.
            SelectionSupport.fireSelection(edge != null ? edge.getGraph() : null, edge);
        }
    }

    /**
     * Appends a bend at the given point.
     */
    public void addPoint(double x, double y) {
        insertBend(new Bend(this, x, y), null, 0);
    }

    public Edge getEnd() {
        return edge;
    }

    /**
     * The path of end points and bends, which {@link #setState} gives to this or another realizer.
     */
    public Object getState() {
        // Bends and labels are new objects in the state, but end points and arrows are the same
        // objects as here.
        return copy();
    }

    public void setState(Object state) {
        EdgeRealizer path = (EdgeRealizer) state;
        // Bends are rebuilt as new objects owned by this realizer. The end points are taken as the
        // same objects. Arrows, labels and type are left as they are.
        clearBends();
        for (int i = 0; i < path.bendCount(); i++) {
            insertBend(new Bend(this, path.getBend(i).getX(), path.getBend(i).getY()), null, 0);
        }
        sourcePoint = path.sourcePoint;
        targetPoint = path.targetPoint;
    }

    /** The path through the end points and bends that {@link #updateRoute()} builds. */
    protected GeneralPath routePath = new GeneralPath();
    private int routeMode;

    public EdgeRealizer() {
    }

    /**
     * A realizer with the bends, end points, arrows, type and labels of the given one.
     */
    public EdgeRealizer(EdgeRealizer e) {
        // Working on a copy gives new bends and labels. The bends are then re-owned here, and
        // addLabel sets each label's owner to this realizer.
        EdgeRealizer copy = e.copy();
        bendList = copy.bendList;
        bends = bendList;
        for (int i = 0; i < bendCount(); i++) {
            getBend(i).owner = this;
        }
        for (int i = 0; i < copy.labelCount(); i++) {
            addLabel(copy.getLabel(i));
        }
        sourceArrow = e.sourceArrow;
        targetArrow = e.targetArrow;
        // End points and arrows are shared with e, not copied.
        sourcePoint = e.sourcePoint;
        targetPoint = e.targetPoint;
        type = e.type;
        routeMode = e.routeMode;
    }

    /**
     * A realizer of this class with the bends, end points, arrows, type and labels of the given one.
     */
    public EdgeRealizer createCopy(EdgeRealizer e) {
        return new EdgeRealizer(e);
    }

    /**
     * Inserts a new bend at the point after (direction 0) or before (other directions) the
     * reference bend, and rebuilds the path.
     */
    public Bend insertBend(double x, double y, Bend ref, int dir) {
        Bend bend = new Bend(this, x, y);
        attachBend(bend, ref, dir);
        return bend;
    }

    /**
     * Inserts the bend after (direction 0) or before (other directions) the reference bend, and
     * rebuilds the path.
     */
    public void attachBend(Bend bend, Bend ref, int dir) {
        // Any direction other than 0 becomes 1, so only 0 means after.
        insertBend(bend, ref, dir == 0 ? 0 : 1);
        updateRoute();
    }

    /**
     * Inserts a bend at the point into the path segment closer than 5 to it; null when none is.
     */
    public Bend insertBendNear(double x, double y) {
        int i = hitBendIndex(x, y);
        // Hit index k is the segment from point k-1 to point k. For example, with three bends, a
        // hit between bend 1 and bend 2 returns 3, and the new bend goes after bend 1. k 1 puts
        // the bend first.
        return i == 0 ? null : insertBend(x, y, i > 1 ? getBend(i - 2) : null, i > 1 ? 0 : 1);
    }

    /**
     * Whether the point is closer than 5 to the straight line between the end points.
     */
    public boolean containsPoint(double x, double y) {
        double[] p = path();
        // Only the line from end to end is tested; the bends are ignored.
        return Line2D.ptSegDist(p[0], p[1], p[p.length - 2], p[p.length - 1], x, y) < 5.0;
    }

    public boolean hasBends() {
        return bendCount() > 0;
    }

    public int getRouteMode() {
        return routeMode;
    }

    /**
     * Sets the mode that {@link #routeStyle} builds the path in.
     */
    public void setRouteMode(int mode) {
        routeMode = mode;
    }

    /**
     * The realizer of the source node.
     */
    public Element getSourceElement() {
        return ((Graph2DView) edge.getGraph()).getNodeRealizer(edge.source());
    }

    /**
     * The realizer of the target node.
     */
    public Element getTargetElement() {
        return ((Graph2DView) edge.getGraph()).getNodeRealizer(edge.target());
    }

    /**
     * Rebuilds {@link #routePath} from the end points through the bends.
     */
    public void updateRoute() {
        double[] p = path();
        // The ends come straight from path, not intersected with the nodes.
        routeStyle(new Point2D.Double(p[0], p[1]), new Point2D.Double(p[p.length - 2], p[p.length - 1]));
    }

    /**
     * Writes the path between the given end points into {@link #routePath} and returns the
     * router's code.
     */
    protected byte routeStyle(Point2D start, Point2D end) {
        return OrthogonalRouter.computeStyle(this, routePath, start, end);
    }

    /**
     * Adds the box of the built path to the bounds.
     */
    public void expandBounds(Rectangle2D bounds) {
        // An empty GeneralPath has no current point; adding its empty box would pull the bounds
        // out to the origin.
        if (routePath.getCurrentPoint() != null) {
            bounds.add(routePath.getBounds2D());
        }
    }

    /**
     * Fills a small square at each bend.
     */
    public void paintBends(Graphics2D g) {
        for (int i = 0; i < bendCount(); i++) {
            // A 4 by 4 square centred on the bend. For example, a bend at (10, 10) fills (8, 8) to
            // (12, 12).
            g.fill(new Rectangle2D.Double(getBend(i).getX() - 2, getBend(i).getY() - 2, 4, 4));
        }
    }

    /**
     * Frames each selected bend.
     */
    protected void paintHighlightedBends(Graphics2D g) {
        for (int i = 0; i < bendCount(); i++) {
            if (getBend(i).isSelected()) {
                // The 8 by 8 frame is larger than the bend square, so it shows around it.
                g.draw(new Rectangle2D.Double(getBend(i).getX() - 4, getBend(i).getY() - 4, 8, 8));
            }
        }
    }

    /**
     * Writes the bends and the end points.
     */
    public void writeState(ObjectOutputStream out) throws IOException {
        // Layout: bend count, then x and y per bend, then source x and y, then target x and y.
        // readState reads in this order.
        out.writeInt(bendCount());
        for (int i = 0; i < bendCount(); i++) {
            out.writeDouble(getBend(i).getX());
            out.writeDouble(getBend(i).getY());
        }
        out.writeDouble(sourcePoint.getX());
        out.writeDouble(sourcePoint.getY());
        out.writeDouble(targetPoint.getX());
        out.writeDouble(targetPoint.getY());
    }

    /**
     * Reads the bends and the end points that {@link #writeState} wrote.
     */
    public void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        clearBends();
        for (int n = in.readInt(); n > 0; n--) {
            // Java evaluates arguments left to right, so x is read before y. addPoint appends,
            // keeping the written order.
            addPoint(in.readDouble(), in.readDouble());
        }
        // Ends are read back as plain EndPoint objects with no back link.
        sourcePoint = new EndPoint(in.readDouble(), in.readDouble());
        targetPoint = new EndPoint(in.readDouble(), in.readDouble());
    }

    private RenderContext context;

    /**
     * Whether the path touches the rectangle.
     */
    public boolean intersects(Rectangle2D r) {
        double[] p = path();
        for (int i = 2; i < p.length; i += 2) {
            if (r.intersectsLine(p[i - 2], p[i - 1], p[i], p[i + 1])) {
                return true;
            }
        }
        return r.contains(p[0], p[1]);
    }

    /**
     * Binds the edge to the render context of a paint pass.
     */
    public void setContext(RenderContext context) {
        this.context = context;
    }

    /**
     * The edge's render style: the key of its graph with its bound context; null when unbound.
     */
    public RenderHintValue getStyle() {
        // Builds a new key on each call; null without both a context and an edge.
        return context == null || edge == null ? null : new RenderHintValue(edge.getGraph(), context);
    }

    public Edge getEdge() {
        return edge;
    }

    private Color color;
    private boolean visible = true;

    /**
     * The colour the path is drawn in; null draws in the colour the graphics have.
     */
    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Shows or hides the path; a hidden path is not drawn.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Sets the path's colour on the graphics; false when the path is hidden.
     */
    private boolean prepare(Graphics2D g) {
        // A null colour or stroke keeps the graphics' own; the callers restore both afterwards.
        if (color != null) {
            g.setColor(color);
        }
        if (lineType != null) {
            g.setStroke(lineType);
        }
        // Colour and stroke are set even when hidden; the caller only skips the drawing.
        return visible;
    }

    /**
     * One more than the index of the first path segment closer than 5 to the point, where segment
     * i ends at bend i; 0 when no segment is.
     */
    public int hitBendIndex(double x, double y) {
        double[] p = path();
        for (int i = 2; i < p.length; i += 2) {
            if (Line2D.ptSegDist(p[i - 2], p[i - 1], p[i], p[i + 1], x, y) < 5.0) {
                return i / 2;
            }
        }
        return 0;
    }

    private void bind(EndPoint point) {
        // Only a Policy end point holds a link back to its realizer.
        if (point instanceof Policy) {
            ((Policy) point).edge = this;
        }
    }

    /**
     * The source end of the path in graph coordinates: where the source point finds the path
     * leaving the source node toward the next point, or the source point when it does not.
     */
    public Point2D getSourceEnd() {
        double[] p = path();
        Point2D end = new Point2D.Double(p[0], p[1]);
        // p[2], p[3] is the first bend, or the target end when there are no bends.
        sourcePoint.findIntersection(getSourceElement(), p[0], p[1], p[2], p[3], end);
        return end;
    }

    /**
     * The target end of the path in graph coordinates: where the target point finds the path
     * leaving the target node toward the point before, or the target point when it does not.
     */
    public Point2D getTargetEnd() {
        double[] p = path();
        int n = p.length;
        Point2D end = new Point2D.Double(p[n - 2], p[n - 1]);
        // p[n-4], p[n-3] is the last bend, or the source end when there are no bends.
        targetPoint.findIntersection(getTargetElement(), p[n - 2], p[n - 1], p[n - 4], p[n - 3], end);
        return end;
    }

    /**
     * The path from the source end through the bends to the target end, built anew.
     */
    public GeneralPath getPath() {
        // Rebuilt on each call. The result is a copy, so callers cannot change routePath.
        updateRoute();
        return new GeneralPath(routePath);
    }

    /**
     * The graph that holds the edge.
     */
    public Graph2DView getSession() {
        // This needs a bound edge whose graph is a Graph2DView.
        return (Graph2DView) edge.getGraph();
    }

    /**
     * Drops the bends and labels of the realizer, which is not used again.
     */
    public void dispose() {
        clearBends();
        labels.clear();
    }

    private java.awt.Stroke lineType;

    /**
     * The stroke the path is drawn with; null draws with the stroke the graphics have.
     */
    public java.awt.Stroke getLineType() {
        return lineType;
    }

    public void setLineType(java.awt.Stroke lineType) {
        this.lineType = lineType;
    }
}
