/*
 * Paints the edges and nodes of a view that fall inside the widened clip area, in the order
 * supplied by a layer state. The primary state drives normal painting and the secondary state
 * drives sloppy painting. When the primary layer is active, each item gets a layer index from the
 * node hierarchy, and startLayer and endLayer bracket each run of items with the same index.
 * Otherwise items are painted with index -1 and no hooks are called. A non-null user data object
 * makes painting synchronize on it. An optional render context is prepared and published through a
 * rendering hint while paint runs.
 */
package graph.paint;

import graph.paint.hierarchy.GraphTree;
import graph.base.Edge;
import graph.base.EdgeCursor;
import graph.base.Node;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;

public class ViewPainter implements GraphPainter {
    private final LayerState primaryLayer;
    private final LayerState secondaryLayer;
    /**
     * Number of pixels added to every side of the clip rectangle; the default is 10.
     */
    private int clipMargin = 10;
    /**
     * When set, paint prepares this context and publishes it through a rendering hint, which
     * findRenderContext reads back.
     */
    private RenderContext renderContext;
    /**
     * When non-null, painting takes the locked loops and synchronizes on this object.
     */
    private Object userData;

    public ViewPainter() {
        primaryLayer = new LayerState(this);
        secondaryLayer = new LayerState(this);
    }

    public Layer getPrimaryLayer() {
        return primaryLayer;
    }

    public Layer getSecondaryLayer() {
        return secondaryLayer;
    }

    public boolean isPrimaryActive() {
        return primaryLayer.isActive();
    }

    /**
     * These setters update both layers, while the matching getters read only the primary layer.
     */
    public void setActive(boolean active) {
        primaryLayer.setActive(active);
        secondaryLayer.setActive(active);
    }

    public void setPrimaryOption(boolean marked) {
        primaryLayer.setMarked(marked);
    }

    public boolean isPrimaryMarked() {
        return primaryLayer.isMarked();
    }

    public RenderContext getRenderContext() {
        return renderContext;
    }

    public void setRenderContext(RenderContext context) {
        renderContext = context;
    }

    public void setFlagged(boolean enabled) {
        primaryLayer.setEnabled(enabled);
        secondaryLayer.setEnabled(enabled);
    }

    public boolean isPrimaryVisible() {
        return primaryLayer.isVisible();
    }

    public void setVisible(boolean visible) {
        primaryLayer.setVisible(visible);
        secondaryLayer.setVisible(visible);
    }

    public boolean isEnabled() {
        return primaryLayer.isEnabled();
    }

    public void setClipMargin(int margin) {
        clipMargin = margin;
    }

    public int getClipMargin() {
        return clipMargin;
    }

    /**
     * Sets the secondary layer's flagged state, which isSecondaryMarked reads back.
     */
    public void setSecondaryOption(boolean flagged) {
        secondaryLayer.setFlagged(flagged);
    }

    public boolean isSecondaryMarked() {
        return secondaryLayer.isFlagged();
    }

    public void paint(Graphics2D g, Graph2DView view) {
        Object previousHint = null;

        // Without a clip, the view's bounding box is used. The rectangle then grows by the margin
        // on each side, so a clip of (0, 0, 100, 50) with margin 10 becomes (-10, -10, 120, 70).
        Rectangle clip = g.getClipBounds();

        if (clip == null) {
            clip = view.getBoundingBox();
        }
        clip.x -= clipMargin;
        clip.y -= clipMargin;
        clip.width += 2 * clipMargin;
        clip.height += 2 * clipMargin;

        RenderContext ctx = renderContext;

        if (ctx != null) {
            prepareRenderContext(ctx, view, clip);
            // The previous hint is saved and restored after painting, so the published context
            // applies only while this view is painted.
            previousHint = g.getRenderingHint(RenderHints.HINT_KEY);
            g.setRenderingHint(RenderHints.HINT_KEY, RenderHints.computeHint(view, ctx));
        }

        paintLayers(view, g, clip, false);

        if (ctx != null) {
            g.setRenderingHint(RenderHints.HINT_KEY, previousHint);
        }
    }

    private void paintLayers(Graph2DView view, Graphics2D g, Rectangle clip, boolean sloppy) {
        boolean breakLoops = Element.breakLoops;
        Layer layer = sloppy ? getSecondaryLayer() : getPrimaryLayer();

        // Whether painting is layered depends on the primary layer's active state, even when
        // painting sloppily.
        if (isPrimaryActive()) {
            LayerPainter painter;
            // Sloppy painting uses SecondaryPainter and normal painting uses PaintDelegate.
            chooseLayered: {
                if (sloppy) {
                    painter = new SecondaryPainter(this, null);
                    if (!breakLoops) {
                        break chooseLayered;
                    }
                }
                painter = new PaintDelegate(this, null);
            }
            if (!hasUserData()) {
                int currentLayer = -1;
                // A currentLayer of -1 means no layer has been started, so the first painted item
                // only starts one. Items outside the clip are skipped and leave the current layer
                // unchanged.
                Iterator it = layer.iterator(view, 3);
                while (true) {
                    int state;
                    if (it.hasNext()) {
                        Object item = it.next();
                        state = item instanceof Edge ? 1 : 0;
                        if (!breakLoops) {
                            if (state != 0) {
                                Edge edge = (Edge)item;
                                EdgeRealizer edgeRealizer = view.getEdgeRealizer(edge);

                                if (!intersectsEdge(edgeRealizer, clip)) {
                                    continue;
                                }
                                // The hooks run on every change of index. Interleaved indices such
                                // as 0, 1, 0 give start 0, end 0, start 1, end 1, start 0 and, at
                                // the end, end 0.
                                int layerIndex = getLayer(view, edge);
                                if (layerIndex != currentLayer) {
                                    if (currentLayer > -1) {
                                        endLayer(g, currentLayer, sloppy);
                                    }
                                    startLayer(g, layerIndex, sloppy);
                                }

                                painter.paint(g, layerIndex, edgeRealizer);
                                currentLayer = layerIndex;
                                if (!breakLoops) {
                                    continue;
                                }
                            }
                            if (!(item instanceof Node)) {
                                continue;
                            }
                            Node node = (Node)item;
                            Element nodeRealizer = view.getNodeRealizer(node);

                            if (!intersectsNode(nodeRealizer, clip)) {
                                continue;
                            }
                            int layerIndex = getLayer(view, node);
                            if (layerIndex != currentLayer) {
                                if (currentLayer > -1) {
                                    endLayer(g, currentLayer, sloppy);
                                }
                                startLayer(g, layerIndex, sloppy);
                            }

                            painter.paint(g, layerIndex, nodeRealizer);
                            currentLayer = layerIndex;
                            if (!breakLoops) {
                                continue;
                            }
                            state = currentLayer;
                        }
                    }
                    else {
                        state = currentLayer;
                    }
                    // Once the iterator is exhausted, the last started layer is closed, but only
                    // if at least one item was painted.
                    if (state > -1) {
                        endLayer(g, currentLayer, sloppy);
                        if (breakLoops) {
                            break;
                        }
                    }
                    return;
                }
            }

            // painting is synchronized on the user data or on each graph element
            int currentLayer = -1;
            // This loop is reached once the user data was found set, so edgeLock and nodeLock
            // return that object and every item's clip test and paint run under the same lock.
            Iterator it = layer.iterator(view, 3);
            int state;
            while (true) {
                if (!it.hasNext()) {
                    state = currentLayer;
                    break;
                }
                Object item = it.next();
                state = item instanceof Edge ? 1 : 0;
                if (breakLoops) {
                    break;
                }
                if (state != 0) {
                    Edge edge = (Edge)item;
                    EdgeRealizer edgeRealizer = view.getEdgeRealizer(edge);

                    synchronized (edgeLock(edge)) {
                        if (intersectsEdge(edgeRealizer, clip)) {
                            int layerIndex = getLayer(view, edge);
                            if (layerIndex != currentLayer) {
                                if (currentLayer > -1) {
                                    endLayer(g, currentLayer, sloppy);
                                }
                                startLayer(g, layerIndex, sloppy);
                            }

                            painter.paint(g, layerIndex, edgeRealizer);
                            currentLayer = layerIndex;
                        }
                        continue;
                    }
                }
                if (item instanceof Node) {
                    Node node = (Node)item;

                    Element nodeRealizer = view.getNodeRealizer(node);

                    synchronized (nodeLock(node)) {
                        if (intersectsNode(nodeRealizer, clip)) {
                            int layerIndex = getLayer(view, node);
                            if (layerIndex != currentLayer) {
                                if (currentLayer > -1) {
                                    endLayer(g, currentLayer, sloppy);
                                }
                                startLayer(g, layerIndex, sloppy);
                            }

                            painter.paint(g, layerIndex, nodeRealizer);
                            currentLayer = layerIndex;
                        }
                    }
                }
            }
            if (state > -1) {
                endLayer(g, currentLayer, sloppy);
            }
            return;
        }

        // Flat painting uses no layer indices or hooks, and every painted item gets -1. Sloppy
        // painting uses SecondarySloppyPainter and normal painting uses PrimaryFlatPainter.
        LayerPainter painter;
        chooseFlat: {
            if (sloppy) {
                painter = new SecondarySloppyPainter(this, null);
                if (!breakLoops) {
                    break chooseFlat;
                }
            }
            painter = new PrimaryFlatPainter(this, null);
        }
        if (!hasUserData()) {
            Iterator it = layer.iterator(view, 3);
            while (true) {
                if (!it.hasNext()) {
                    return;
                }
                Object item = it.next();
                if (item instanceof Edge) {
                    EdgeRealizer edgeRealizer = view.getEdgeRealizer((Edge)item);

                    if (!intersectsEdge(edgeRealizer, clip)) {
                        continue;
                    }
                    painter.paint(g, -1, edgeRealizer);
                    if (!breakLoops) {
                        continue;
                    }
                }
                if (item instanceof Node) {
                    Element nodeRealizer = view.getNodeRealizer((Node)item);

                    if (intersectsNode(nodeRealizer, clip)) {
                        painter.paint(g, -1, nodeRealizer);
                        if (breakLoops) {
                            break;
                        }
                    }
                }
            }
        }

        // Locked variant of the flat loop, used when user data is set.
        for (Iterator it = layer.iterator(view, 3); it.hasNext();) {
            Object item = it.next();
            if (item instanceof Edge) {
                Edge edge = (Edge)item;
                EdgeRealizer edgeRealizer = view.getEdgeRealizer(edge);

                synchronized (edgeLock(edge)) {
                    if (intersectsEdge(edgeRealizer, clip)) {
                        painter.paint(g, -1, edgeRealizer);
                    }
                    continue;
                }
            }

            if (item instanceof Node) {
                Node node = (Node)item;

                Element nodeRealizer = view.getNodeRealizer(node);

                synchronized (nodeLock(node)) {
                    if (intersectsNode(nodeRealizer, clip)) {
                        painter.paint(g, -1, nodeRealizer);
                    }
                }
            }
        }
    }

    /**
     * Empty hook called in layered painting before the first item of each run of items that share
     * a layer index.
     */
    protected void startLayer(Graphics2D g, int layerIndex, boolean sloppy) {
    }

    /**
     * Empty hook called after the last item of each such run, including the final run.
     */
    protected void endLayer(Graphics2D g, int layerIndex, boolean sloppy) {
    }

    protected void paintNodeInLayer(Graphics2D g, int layerIndex, Element nodeRealizer) {
        paintNode(g, nodeRealizer);
    }

    protected void paintEdgeInLayer(Graphics2D g, int layerIndex, EdgeRealizer edgeRealizer) {
        paintEdge(g, edgeRealizer);
    }

    protected void paintNodeSloppyInLayer(Graphics2D g, int layerIndex, Element nodeRealizer) {
        paintNodeSloppy(g, nodeRealizer);
    }

    protected void paintEdgeSloppyInLayer(Graphics2D g, int layerIndex, EdgeRealizer edgeRealizer) {
        paintEdgeSloppy(g, edgeRealizer);
    }

    /**
     * An edge belongs to the deeper of its end nodes, so end layers 0 and 2 give 2.
     */
    protected int getLayer(Graph2DView view, Edge edge) {
        return Math.max(getLayer(view, edge.getSourceNode()), getLayer(view, edge.getTargetNode()));
    }

    /**
     * Without an overview tree, every node is in layer 0.
     */
    protected int getLayer(Graph2DView view, Node node) {
        boolean breakLoops = Element.breakLoops;
        GraphTree gt = view.getOverview();

        int layer = 0;

        if (gt != null) {
            Node current = node;

            // climb the hierarchy until the group id changes
            while (current != null) {
                Node parent = gt.parentOf(current);
                // Counts the steps climbed before reaching a parent with a different group id. A
                // node whose parent differs gives 0, and a node with a same-group parent whose own
                // parent differs gives 1. Reaching the root also counts that last step, so a node
                // without a parent gives 1.
                if (parent != null && parent.getGroupId() != current.getGroupId()) {
                    return layer;
                }
                current = parent;
                layer++;

                if (breakLoops) {
                    break;
                }
            }
            return layer;
        }

        return layer;
    }

    /**
     * The context bounds are the clip widened once more by the margin, on top of the widening in
     * paint, and are passed as min and max corners. A painted clip of (-10, -10, 120, 70) with
     * margin 10 gives (-20, -20) to (120, 70).
     */
    protected void prepareRenderContext(RenderContext ctx, Graph2DView view, Rectangle2D clip) {
        ctx.clear();

        double vx = clip.getMinX() - clipMargin;
        double vy = clip.getMinY() - clipMargin;
        double vxMax = clip.getMaxX() + clipMargin;
        double vyMax = clip.getMaxY() + clipMargin;

        ctx.setBounds(vx, vy, vxMax, vyMax);

        // When the context reports size 0 after setBounds, no edge receives it.
        if (ctx.size() == 0) {
            return;
        }

        // Only edges that intersect the clip are given the context.
        for (EdgeCursor ec = view.edges(); ec.valid(); ec.next()) {
            EdgeRealizer edgeRealizer = view.getEdgeRealizer(ec.current());

            if (intersectsEdge(edgeRealizer, clip)) {
                edgeRealizer.setContext(ctx);
            }
            if (Element.breakLoops) {
                break;
            }
        }
    }

    /**
     * Returns the context that paint published only when the hint's key is the very same object as
     * the edge style's key. A different style, a missing hint, or a null realizer or style yields
     * null.
     */
    public static RenderContext findRenderContext(EdgeRealizer edgeRealizer, Graphics2D g) {
        if (edgeRealizer != null && edgeRealizer.getStyle() != null) {
            RenderHintValue rhv = (RenderHintValue)g.getRenderingHint(RenderHints.HINT_KEY);

            if (rhv != null && rhv.getKey() == edgeRealizer.getStyle().getKey()) {
                return rhv.getContext();
            }
        }
        return null;
    }

    public void setSecondaryFlag(boolean marked) {
        secondaryLayer.setMarked(marked);
    }

    public boolean isSecondaryEnabled() {
        return secondaryLayer.isMarked();
    }

    protected boolean intersectsNode(Element nodeRealizer, Rectangle2D clip) {
        // The scratch rectangle is reused across calls. Setting a negative size marks it empty,
        // since Rectangle2D treats negative sizes as empty, so nothing left from a previous use
        // counts as bounds.
        Rectangle2D.Double br = ScratchPool.get().scratchBounds;

        br.height = -1.0;
        br.width = -1.0;
        nodeRealizer.calcBounds(br);

        return br.intersects(clip.getX(), clip.getY(), clip.getWidth(), clip.getHeight());
    }

    protected boolean intersectsEdge(EdgeRealizer edgeRealizer, Rectangle2D clip) {
        return edgeRealizer.intersects(clip);
    }

    /**
     * Widens the clip the same way as paint, but uses the secondary layer and sets no render
     * context or hint.
     */
    public void paintSloppy(Graphics2D g, Graph2DView view) {
        Rectangle clip = g.getClipBounds();

        if (clip == null) {
            clip = view.getBoundingBox();
        }

        clip.x -= clipMargin;
        clip.y -= clipMargin;
        clip.width += 2 * clipMargin;
        clip.height += 2 * clipMargin;

        paintLayers(view, g, clip, true);
    }

    protected void paintNode(Graphics2D g, Element node) {
        node.paint(g);
    }

    protected void paintEdge(Graphics2D g, EdgeRealizer edge) {
        edge.paint(g);
    }

    protected void paintNodeSloppy(Graphics2D g, Element node) {
        node.paintSloppy(g);
    }

    protected void paintEdgeSloppy(Graphics2D g, EdgeRealizer edge) {
        edge.paintSloppy(g);
    }

    public Object getUserData() {
        return userData;
    }

    public void setUserData(Object data) {
        this.userData = data;
    }

    protected boolean hasUserData() {
        return getUserData() != null;
    }

    /**
     * Returns the user data when it is set, so every element shares one lock; otherwise returns
     * the edge itself.
     */
    protected Object edgeLock(Edge edge) {
        Object data = getUserData();
        if (data == null) {
            data = edge;
        }
        return data;
    }

    /**
     * Applies the same rule to nodes: the user data when set, otherwise the node.
     */
    protected Object nodeLock(Node node) {
        Object result = getUserData();

        if (result == null) {
            result = node;
        }
        return result;
    }
}
