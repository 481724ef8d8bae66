/*
 * Drives ResourceLoader once in the calling thread and checks what it does afterwards. It attaches
 * the registered service to the graph, calls the done listener, shows and then clears an overlay,
 * and centres the view on the graph. The second test checks that a failing layout stage reaches
 * the error listener before the done listener.
 */
package graph.paint;

import static org.junit.jupiter.api.Assertions.*;

import F.Q.F.RN;
import graph.layout.LayoutGraph;
import graph.layout.LayoutStage;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;

class ResourceLoaderTest {
	/**
	 * A stage that accepts every graph but throws the given exception as soon as layout starts.
	 */
	static LayoutStage stage(final RuntimeException failure) {
		return new LayoutStage() {
			public boolean canLayout(LayoutGraph graph) {
				return true;
			}

			public void doLayout(LayoutGraph graph) {
				throw failure;
			}
		};
	}

	@Test
	void attachesTheRegistryServiceAndScrollsTheViewToTheLoadedGraph() throws Exception {
		Graph2DView g = new Graph2DView();
		g.createNodeAt(500, 500);
		GraphView view = new GraphView(g);
		view.setSize(100, 100);
		ClassRegistry registry = new ClassRegistry();
		List attached = new ArrayList();
		// The registered lambda records each graph the loader hands to the service.
		registry.register(RN.class, (RN) attached::add);
		CountDownLatch done = new CountDownLatch(1);
		ResourceLoader loader = new ResourceLoader(registry, view, g, null, false, null, done::countDown);
		loader.run();
		assertEquals(List.of(g), attached);
		CountDownLatch shown = new CountDownLatch(1);
		// The overlay must still exist right after run, so a callback can wait for it to be shown.
		ResourceLoader.getOverlay(loader).addCallback(shown::countDown);
		assertTrue(done.await(5, TimeUnit.SECONDS));
		assertTrue(shown.await(5, TimeUnit.SECONDS));
		Point2D center = view.getCenter();
		// The only node sits at (500,500), so the 100×100 view must end up centred there, within
		// one pixel.
		assertEquals(500, center.getX(), 1);
		assertEquals(500, center.getY(), 1);
		// After being shown, the overlay is cleared from the loader.
		assertNull(ResourceLoader.getOverlay(loader));
	}

	@Test
	void reportsAFailedLayoutBeforeTheDoneListenerRuns() throws Exception {
		Graph2DView g = new Graph2DView();
		RuntimeException failure = new IllegalStateException();
		List events = new ArrayList();
		ResourceLoader loader = new ResourceLoader(new ClassRegistry(), null, g, stage(failure), true,
				events::add, () -> events.add("done"));
		loader.run();
		// An empty invokeAndWait lets the Swing events queued before it run, so the listeners have
		// fired before the check.
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals(List.of(failure, "done"), events);
	}
}
