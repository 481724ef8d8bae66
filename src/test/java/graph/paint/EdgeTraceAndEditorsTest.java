/*
 * Checks animations that draw on a temporary canvas and editors that wrap a drawable in a
 * TransformedRealizer, by sampling pixels of the view rendered at 200 by 200 without antialiasing.
 * ConnectorEdge hides the real edge while it traces the path in one style over another and shows
 * it again on stop, from either end. DualNodeEditor transforms the live drawable and
 * BoundsRectNode an image of it, both driven by an EdgeSource of start and end parameters.
 * ControlPointHandle moves a node port by drag offsets.
 */
package graph.paint;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import graph.geom.MouseCoordinates;
import graph.geom.PointD;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import org.junit.jupiter.api.Test;

class EdgeTraceAndEditorsTest {
    /**
     * Paints the view into a 200 by 200 image and masks off the alpha byte so pixels compare
     * against plain 0xRRGGBB values.
     */
    private static int rgbAt(GraphView view, int x, int y) {
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        view.paint(g);
        g.dispose();
        return image.getRGB(x, y) & 0xFFFFFF;
    }

    private static EdgeRealizer style(Color color) {
        EdgeRealizer style = new EdgeRealizer();
        style.setColor(color);
        return style;
    }

    @Test
    void connectorEdgeTracesTheEdgeOnATemporaryCanvasFromStartToStop() {
        Graph2DView graph = new Graph2DView();
        GraphView view = new GraphView(graph);
        view.setAntialiased(false);
        view.setSize(200, 200);
        EdgeRealizer curve = graph.getEdgeRealizer(graph.createEdge(graph.createNodeAt(20, 20), graph.createNodeAt(120, 120)));
        curve.addPoint(120, 20);
        AnimationsAndHandlesTest.Recorder recorder = new AnimationsAndHandlesTest.Recorder();
        // The path (20,20), (120,20), (120,120) is 200 long, so at 0.75 the red trace covers 150
        // and stops at (120, 70): (70, 20) is red and (120, 100) still blue.
        ConnectorEdge trace = new ConnectorEdge(curve, style(Color.RED), style(Color.BLUE), true, null, 100, recorder);
        trace.start();
        assertFalse(curve.isVisible());
        assertEquals("canvasStarted", recorder.calls.get(0));
        trace.update(0.75);
        assertEquals(0xFF0000, rgbAt(view, 70, 20));
        assertEquals(0x0000FF, rgbAt(view, 120, 100));
        trace.update(1);
        assertEquals(0xFF0000, rgbAt(view, 120, 100));
        // stop shows the real edge again, ends the canvas and keeps the single bend; the sampled
        // pixel then reads 0.
        trace.stop();
        assertTrue(curve.isVisible());
        assertEquals("canvasEnded", recorder.calls.get(1));
        assertEquals(0, rgbAt(view, 70, 20));
        assertEquals(1, curve.bendCount());
        // Traced from the target end, 150 covers the 100 down to (120, 20) and 50 more to (70,
        // 20), so (120, 70) is red and (40, 20) still blue.
        ConnectorEdge back = new ConnectorEdge(curve, style(Color.RED), style(Color.BLUE), false, null, 100, null);
        back.start();
        back.update(0.75);
        assertEquals(0xFF0000, rgbAt(view, 120, 70));
        assertEquals(0x0000FF, rgbAt(view, 40, 20));
        back.stop();
    }

    private static GraphCanvas drawing() {
        GraphCanvas drawing = new GraphCanvas();
        drawing.createEdge(drawing.createNodeAt(20, 30), drawing.createNodeAt(120, 80));
        return drawing;
    }

    private static EdgeSource fadeInAndGrow() {
        // The first array holds the start parameters and the second the end; only the first entry
        // goes from 0 to 1, which the tests read back as ALPHA, and the last two go from 1 to 2.
        return new EdgeSource(new double[] { 0, 0, 0, 0, 1, 1 }, new double[] { 1, 0, 0, 0, 2, 2 });
    }

    @Test
    void dualNodeEditorTransformsTheLiveDrawableFromStartToStop() {
        Graph2DView graph = new Graph2DView();
        GraphView view = new GraphView(graph);
        view.setAntialiased(false);
        view.setSize(200, 200);
        GraphCanvas drawing = drawing();
        AnimationsAndHandlesTest.Recorder recorder = new AnimationsAndHandlesTest.Recorder();
        DualNodeEditor editor = new DualNodeEditor(null, graph, fadeInAndGrow(), null, 100, recorder, drawing);
        editor.start();
        assertSame(drawing, TransformedRealizer.delegateOf(editor.realizer));
        assertEquals(0.0, TransformedRealizer.parametersOf(editor.realizer)[TransformedRealizer.ALPHA]);
        editor.update(1);
        // The drawable spans (5, 15, 130, 80); doubling it about its centre (70, 55) gives (-60,
        // -25, 260, 160).
        assertEquals(new Rectangle(-60, -25, 260, 160), editor.realizer.getBounds());
        assertEquals(0, rgbAt(view, 140, 90));
        editor.stop();
        // After stop the sampled pixel is white, and the last callback is canvasEnded.
        assertEquals(0xFFFFFF, rgbAt(view, 140, 90));
        assertEquals("canvasEnded", recorder.calls.get(recorder.calls.size() - 1));
    }

    @Test
    void boundsRectNodeTransformsAnImageOfTheDrawableGrownByTen() {
        assumeFalse(GraphicsEnvironment.isHeadless(), "the image is made for the screen");
        Graph2DView graph = new Graph2DView();
        GraphCanvas drawing = drawing();
        BoundsRectNode editor = new BoundsRectNode(null, graph, fadeInAndGrow(), null, 100, null, drawing);
        editor.start();
        EditorContext image = TransformedRealizer.delegateOf(editor.realizer);
        assertTrue(image instanceof PaintedImage);
        // The image is the drawable's (5, 15, 130, 80) grown by 10 on each side: (-5, 5, 150,
        // 100).
        assertEquals(new Rectangle(-5, 5, 150, 100), image.getBounds());
        editor.update(0.5);
        assertEquals(0.5, TransformedRealizer.parametersOf(editor.realizer)[TransformedRealizer.ALPHA]);
        editor.stop();
    }

    @Test
    void controlPointHandleDragsThePortAlongItsDirections() {
        Graph2DView graph = new Graph2DView();
        Element node = graph.getNodeRealizer(graph.createNodeAt(50, 40));
        NodePort port = new NodePort(node);
        ControlPointHandle handle = new ControlPointHandle(port, new Policy(), new MouseCoordinates(50, 40), (byte) 3);
        // locate reports the point 20 right and 5 down from (50, 40) without moving the port.
        PointD located = handle.locate(20, 5);
        assertEquals(70, located.getX());
        assertEquals(45, located.getY());
        assertEquals(50, NodePort.getLocation(port).getX());
        // moveTo moves the port itself, to (60, 30).
        handle.moveTo(10, -10);
        assertEquals(60, NodePort.getLocation(port).getX());
        assertEquals(30, NodePort.getLocation(port).getY());
        // Built with 1, the handle drops the y part of the move, so the port's y goes back to the
        // start y of 40.
        new ControlPointHandle(port, new Policy(), new MouseCoordinates(50, 40), (byte) 1).moveTo(10, -10);
        assertEquals(40, NodePort.getLocation(port).getY());
    }
}
