package graph.paint;

import static org.junit.jupiter.api.Assertions.*;

import graph.base.Edge;
import graph.geom.PointD;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class AnimationsAndHandlesTest {
    static class Recorder implements ChangeListener {
        final List calls = new ArrayList();

        public void attach(Element node) {
            calls.add("attach");
        }

        public void detach(Element node) {
            calls.add("detach");
        }

        public void canvasChangeStarted(EditorContext canvas) {
            calls.add("canvasStarted");
        }

        public void canvasChangeEnded(EditorContext canvas) {
            calls.add("canvasEnded");
        }

        public void onChange() {
            calls.add("change");
        }

        public void onRefresh(EdgeRealizer edge) {
            calls.add("refresh");
        }

        public void onFinish(EdgeRealizer edge) {
            calls.add("finish");
        }
    }

    private static Element node(Graph2DView v, double x, double y) {
        Element n = v.getNodeRealizer(v.createNodeAt(x, y));
        n.setSize(40, 20);
        n.setCenter(x, y);
        return n;
    }

    @Test
    void bendHandlerAddsABendOnTheHitSegmentAndRemovesIt() {
        Graph2DView v = new Graph2DView();
        Edge e = v.createEdge(v.createNodeAt(0, 0), v.createNodeAt(100, 0));
        EdgeRealizer er = v.getEdgeRealizer(e);
        BendHandlerImpl handler = new BendHandlerImpl();
        Bend first = handler.createBend(er, er.BendList, 50, 50, null, 0);
        Bend hit = handler.resolveBend(er, er.BendList, 25, 25);
        assertEquals(2, er.bendCount());
        assertSame(hit, er.getBend(0));
        assertSame(first, er.getBend(1));
        Bend last = handler.createBend(er, er.BendList, 80, 20, first, 0);
        assertSame(last, er.getBend(2));
        assertNull(handler.resolveBend(er, er.BendList, 50, -40));
        handler.removeBend(er, er.BendList, hit);
        assertEquals(2, er.bendCount());
        assertSame(first, er.getBend(0));
        assertEquals(0, er.hitBendIndex(50, -40));
    }

    @Test
    void pointOffsetPolicyKeepsAPortWithItsNode() {
        Graph2DView v = new Graph2DView();
        Element n = node(v, 50, 40);
        NodePort port = new NodePort(n);
        OffsetPolicy policy = port.getPosition().getPolicy();
        OffsetHandle handle = policy.createOffsetFor(n, new PointD(60, 30));
        n.setCenter(100, 100);
        PointD p = policy.resolvePoint(port, handle);
        assertEquals(110.0, p.getX());
        assertEquals(90.0, p.getY());
    }

    @Test
    void fadeSetsTheAlphaFromTheOpacityAndRestoresTheEdge() {
        Graph2DView v = new Graph2DView();
        EdgeRealizer er = v.getEdgeRealizer(v.createEdge(v.createNodeAt(0, 0), v.createNodeAt(100, 0)));
        er.setColor(Color.RED);
        er.setVisible(false);
        double[] progress = new double[1];
        Recorder r = new Recorder();
        FadeNodeAnimation fade = new FadeNodeAnimation(er, () -> 0.5, t -> progress[0] = t, null, 100, r);
        fade.start();
        fade.hide();
        assertTrue(er.isVisible());
        assertEquals(0, er.getColor().getAlpha());
        fade.update(0.25);
        assertEquals(0.25, progress[0]);
        BufferedImage image = new BufferedImage(120, 20, BufferedImage.TYPE_INT_ARGB);
        er.paint(image.createGraphics());
        assertEquals(new Color(255, 0, 0, 127).getRGB(), image.getRGB(50, 0));
        fade.restore();
        assertEquals(Color.RED, er.getColor());
        BufferedImage hidden = new BufferedImage(120, 20, BufferedImage.TYPE_INT_ARGB);
        er.paint(hidden.createGraphics());
        assertEquals(0, hidden.getRGB(50, 0));
        fade.stop();
        assertEquals(List.of("refresh", "finish"), r.calls);
    }

    @Test
    void pointAnimationScrollsTheViewPointFromWhereItIsAtStart() {
        GraphView view = new GraphView(new Graph2DView());
        Recorder r = new Recorder();
        PointAnimation scroll = new PointAnimation(new PointD(100, 40), view, null, 100, r);
        view.setViewPoint(0, 0);
        scroll.start();
        scroll.update(0.25);
        assertEquals(new java.awt.geom.Point2D.Double(25, 10), view.getViewPoint());
        scroll.stop();
        assertEquals(List.of("change"), r.calls);
    }

    @Test
    void snapToEndPutsTheViewPointAtTheEndWhileRunningAndAfterStop() {
        GraphView view = new GraphView(new Graph2DView());
        PointAnimation scroll = new PointAnimation(new PointD(100, 40), view, null, 100, null);
        scroll.start();
        scroll.update(0.25);
        scroll.snapToEnd();
        assertEquals(new java.awt.geom.Point2D.Double(100, 40), view.getViewPoint());
        scroll.stop();
        view.setViewPoint(0, 0);
        scroll.snapToEnd();
        assertEquals(new java.awt.geom.Point2D.Double(100, 40), view.getViewPoint());
    }

    @Test
    void pointMoveBlendsTheNodeCentreBetweenStartAndStop() {
        Graph2DView v = new Graph2DView();
        Element n = node(v, 10, 0);
        Recorder r = new Recorder();
        PointMoveAnimation move = new PointMoveAnimation(n, new PointD(30, 40), null, 100, r);
        move.start();
        move.update(0.5);
        assertEquals(20.0, n.getCenterX());
        assertEquals(20.0, n.getCenterY());
        move.stop();
        assertEquals(List.of("attach", "detach"), r.calls);
    }

    @Test
    void snapToEndPutsTheNodeCentreOnTheTarget() {
        Element n = node(new Graph2DView(), 10, 0);
        PointMoveAnimation move = new PointMoveAnimation(n, new PointD(30, 40), null, 100, null);
        move.start();
        move.update(0.5);
        move.snapToEnd();
        assertEquals(List.of(30.0, 40.0), List.of(n.getCenterX(), n.getCenterY()));
    }

    @Test
    void styleBlendsColoursAndGeometryAndEndsOnTheEndStyle() {
        Graph2DView v = new Graph2DView();
        Element n = node(v, 100, 0);
        n.setFillColor(Color.BLACK);
        n.setFillColor2(null);
        Element end = n.copy();
        end.setFillColor(new Color(200, 100, 0));
        end.setFillColor2(Color.WHITE);
        end.setSize(80, 20);
        end.setCenter(200, 0);
        Recorder r = new Recorder();
        StyleInterpolator style = new StyleInterpolator(n, end, true, null, 100, r);
        style.start();
        style.update(0.25);
        assertEquals(new Color(50, 25, 0), n.getFillColor());
        assertEquals(new Color(64, 64, 64), n.getFillColor2());
        assertEquals(List.of(50.0, 125.0), List.of(n.getWidth(), n.getCenterX()));
        style.applyStart();
        assertEquals(List.of(Color.BLACK, 100.0), List.of(n.getFillColor(), n.getCenterX()));
        style.stop();
        assertEquals(end.getFillColor(), n.getFillColor());
        assertEquals(Color.WHITE, n.getFillColor2());
        assertEquals(List.of("attach", "detach"), r.calls);
        assertNull(ColorBlend.create(null, Color.RED));
    }

    @Test
    void labelMoveAndScaleBlendFromTheStateAtStart() {
        Graph2DView v = new Graph2DView();
        Element n = node(v, 0, 0);
        LabelInterpolator move = new LabelInterpolator(n, new PointD(30, 40), null, 100, null);
        n.setLocation(10, 0);
        move.start();
        move.update(0.5);
        assertEquals(20.0, n.getX());
        assertEquals(20.0, n.getY());
        Recorder r = new Recorder();
        ScaleAnimation scale = new ScaleAnimation(n, new PointD(2, 0.5), null, 100, r);
        scale.start();
        scale.update(0.5);
        assertEquals(60.0, n.getWidth());
        assertEquals(15.0, n.getHeight());
        scale.stop();
        assertEquals(List.of("attach", "detach"), r.calls);
    }

    @Test
    void linearScalePlacesElementsAcrossTheViewsWidth() {
        Graph2DView v = new Graph2DView();
        Element left = node(v, 20, 0);
        node(v, 220, 0);
        Element middle = node(v, 80, 0);
        LinearScale scale = new LinearScale();
        scale.update(v);
        assertEquals(0.25, scale.getValue(middle), 1e-9);
        LinearScale inverted = new LinearScale(true);
        inverted.update(v);
        assertEquals(1.0, inverted.getValue(left), 1e-9);
        assertEquals(60e16, scale.copy().getValue(middle), 1e3);
    }
}
