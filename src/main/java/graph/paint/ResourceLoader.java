/*
 * Resource task whose load prepares an overlay and a scroll animation for the context's target, or
 * paints the target directly when no animation is created. onDetach later applies that animation
 * to the overlay. Both are volatile, so writes in load are seen by other threads. onDone reports
 * any error and then runs the done callback.
 */
package graph.paint;

import F.Q.F.RN;
import graph.anim.Overlay;
import graph.anim.ResultWrap;
import graph.layout.LayoutStage;
import graph.layout.PaintContext;

class ResourceLoader extends ResourceTask {
    private final ErrorListener listener;
    private final Runnable doneListener;
    private final ClassRegistry registry;
    private volatile Overlay overlay;
    private volatile TimedAnimation cachedResult;

    ResourceLoader(ClassRegistry registry, Context view, Graph2DView session, LayoutStage stage, boolean enabled, ErrorListener listener, Runnable doneListener) {
        super(registry, view, session, stage, enabled);
        this.registry = registry;
        this.listener = listener;
        this.doneListener = doneListener;
    }

    protected void load(PaintContext context) {
        // The RN class is resolved by name once and cached in ClassRegistry.registryClass; the
        // session is attached only when that service is registered.
        RN resourceRegistry = (RN) this.services.get(ClassRegistry.registryClass == null ? (ClassRegistry.registryClass = ClassRegistry.classForName("F.Q.F.RN")) : ClassRegistry.registryClass);
        if (resourceRegistry != null) {
            resourceRegistry.attach(this.session);
        }

        this.overlay = this.registry.createOverlay();
        this.overlay.setActive(true);
        this.cachedResult = this.registry.createScrollAnimation(this.view, this.session, context.getTarget());
        // With an animation, the overlay gets the view and a callback and load returns without
        // painting; paintDirect runs when none was created.
        if (this.cachedResult != null) {
            if (this.registry.getOptions().isWrapped()) {
                this.cachedResult = ResultWrap.wrap(this.cachedResult);
            }

            this.overlay.setView(this.view);
            this.overlay.addCallback(new ResultAdapter(this));
            if (!Element.strictMode) {
                return;
            }
        }

        this.registry.paintDirect(this.session, context.getTarget());
    }

    void finish() {
        super.finish();
        this.schedule(new RunnableTask(this));
    }

    protected void onDetach(PaintContext context) {
        // Acts only when load produced both an overlay and an animation.
        if (this.overlay != null && this.cachedResult != null) {
            this.overlay.apply(this.cachedResult);
        }

    }

    protected void onDone() {
        super.onDone();
        // The error goes to the listener first; the done callback runs whether or not there was an
        // error.
        if (this.error != null && this.listener != null) {
            this.listener.onError(this.error);
        }

        if (this.doneListener != null) {
            this.doneListener.run();
        }

    }

    static Overlay getOverlay(ResourceLoader loader) {
        return loader.overlay;
    }

    static Overlay setOverlay(ResourceLoader loader, Overlay overlay) {
        return loader.overlay = overlay;
    }
}
