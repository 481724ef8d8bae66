package graph.paint;

import graph.layout.LayoutStage;
import graph.layout.PaintContext;

import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * A layout run on a graph in steps: the stage lays out the graph when enabled, {@link #load} takes
 * the result, {@link #finish} hands it on with {@link #onDetach}. An error a step throws ends the
 * steps and is kept in {@link #error}.
 */
abstract class ResourceTask implements Runnable {
    /** The registry's services, by class. */
    protected final Map services;
    protected final Context view;
    protected final Graph2DView session;
    /**
     * Volatile, so a write made on the running thread is seen by other threads that read it.
     */
    protected volatile Throwable error;
    private final LayoutStage stage;
    private final boolean enabled;
    private PaintContext context;

    ResourceTask(ClassRegistry registry, Context view, Graph2DView session, LayoutStage stage, boolean enabled) {
        this.services = registry.services;
        this.view = view;
        this.session = session;
        this.stage = stage;
        this.enabled = enabled;
    }

    public void run() {
        // A new context is made on every run, before any step, so finish always has one to hand
        // on.
        context = new PaintContext(session);
        try {
            // When disabled, the stage is skipped and load still runs on the graph as it is.
            if (enabled) {
                stage.doLayout(session);
            }
            load(context);
        } catch (Throwable t) {
            error = t;
        }
        // Runs whether or not a step failed, and checks error itself.
        finish();
    }

    protected abstract void load(PaintContext context);

    /**
     * Hands the result on unless a step failed.
     */
    void finish() {
        // onDetach is skipped after an error. An error that onDetach throws is kept the same way.
        if (error == null) {
            try {
                onDetach(context);
            } catch (Throwable t) {
                error = t;
            }
        }
    }

    /**
     * Runs the task later on the event thread.
     */
    void schedule(Runnable task) {
        // invokeLater returns at once, and the task runs after the events already queued.
        SwingUtilities.invokeLater(task);
    }

    protected void onDetach(PaintContext context) {
    }

    protected void onDone() {
    }
}
