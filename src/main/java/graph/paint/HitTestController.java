/*
 * Finds what lies at a point in a view's graph and, when an unselected label is hit, may hand the
 * hit to the label's host node or to a region instead. hitTest builds a result from an element
 * iterator picked by iteratorFor, then checks flag bits to decide whether to replace it. The view
 * given at construction supplies both the graph and the painter consulted.
 */
package graph.paint;

import graph.base.Node;
import graph.util.FilterIterator;

import java.util.Iterator;

public class HitTestController implements HitTestSource {

    private GraphView view;

    public HitTestController(GraphView v) {
        view = v;
    }

    /**
     * Example: precise true, flags 0x51 and an unselected label whose model is a region model. The
     * result is the host's active region if that region contains the point, otherwise the host
     * node if the host contains the point, otherwise the original label result.
     */
    public HitResult hitTest(double x, double y, int flags, boolean precise) {
        HitResult result = createResult(getView(), getLayout(), x, y, flags, precise);
        // The original result stands unless all of these hold: precise is true, bit 0x10 is set, a
        // label was hit and that label is not selected.
        if (!precise || (flags & 0x10) == 0 || !result.isLabelHit() || result.getLabel().isSelected()) {
            return result;
        }
        if (((flags & 1) != 0) && ((flags & 0x40) != 0)) {
            Key label = result.getLabel();
            Element owner = label.getHost();
            if (owner != null) {
                if (label.getModel() instanceof RegionLabelModel) {
                    HitRegion rect = RegionLabelModel.regionFor(owner, label.getValue());
                    if (rect != null && rect.isActive() && rect.contains(x, y)) {
                        return resultOf(rect);
                    }

                    if (owner.getNode() != null && owner.containsPoint(x, y)) {
                        return resultOf(owner.getNode());
                    }
                } else if (owner.getNode() != null && owner.containsPoint(x, y)) {
                    return resultOf(owner.getNode());
                }
            }

        } else if ((flags & 1) != 0) {
            // With only bit 1, the label's model is ignored and only the host node is tried.
            Element owner = result.getLabel().getHost();
            if (owner != null && owner.getNode() != null && owner.containsPoint(x, y)) {
                return resultOf(owner.getNode());
            }
        } else if ((flags & 0x40) != 0) {
            // With only bit 0x40, only the region is tried, with no fallback to the host node.
            Key label = result.getLabel();
            Element owner = label.getHost();
            if (owner != null) {
                if (label.getModel() instanceof RegionLabelModel) {
                    HitRegion rect = RegionLabelModel.regionFor(owner, label.getValue());
                    if (rect != null && rect.isActive() && rect.contains(x, y)) {
                        return resultOf(rect);
                    }
                }
            }
        }
        return result;
    }

    protected HitResult createResult(GraphView view, Graph2DView graph, double x, double y, int flags, boolean precise) {
        Iterator iterator = iteratorFor(view, graph, flags);
        return new HitResult(graph, iterator, x, y, precise);
    }

    protected GraphView getView() {
        return view;
    }

    protected Graph2DView getLayout() {
        return getView().getGraph();
    }

    /**
     * A zoom at or above the view's detail threshold picks the provider's detailed iterators. A
     * painter that is not an iterator provider gets default iterators.
     */
    private static Iterator iteratorFor(GraphView view, Graph2DView graph, int flags) {
        ElementIterators helper;
        if (view.getPainter() instanceof IteratorProvider) {
            IteratorProvider provider = (IteratorProvider) view.getPainter();
            helper = view.getZoom() >= view.getDetailThreshold() ? provider.detailedIterators() : provider.simpleIterators();
        } else {
            helper = new DefaultElementIterators();
        }
        // invisible elements are skipped unless the view asks for them
        if (!Boolean.TRUE.equals(view.getClientProperty("Graph2DView.hitTestInvisibleElements"))) {
            return new FilterIterator(helper.iterate(graph, flags), new VisibilityFilter(graph, 1, 1, 1, 1));
        }
        return helper.iterate(graph, flags);
    }

    /**
     * Results built here carry only the node or region, without the graph, iterator or coordinates
     * that the normal constructor takes.
     */
    private static HitResult resultOf(Node node) {
        HitResult simple = new HitResult();
        simple.setNode(node);
        return simple;
    }

    private static HitResult resultOf(HitRegion rect) {
        HitResult simple = new HitResult();
        simple.setRegion(rect);
        return simple;
    }
}
