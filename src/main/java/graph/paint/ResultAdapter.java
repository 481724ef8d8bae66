package graph.paint;

import graph.anim.Overlay;

/**
 * Run by the overlay when the loaded result has been shown: the loader's overlay is switched off
 * and dropped.
 */
class ResultAdapter implements Runnable {
    private final ResourceLoader loader;

    ResultAdapter(ResourceLoader loader) {
        this.loader = loader;
    }

    public void run() {
        Overlay overlay = ResourceLoader.getOverlay(loader);
        // The overlay may already be null. The reference is dropped either way.
        if (overlay != null) {
            overlay.setActive(false);
        }
        ResourceLoader.setOverlay(loader, null);
    }
}
