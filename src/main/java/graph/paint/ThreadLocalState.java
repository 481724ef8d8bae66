package graph.paint;

/**
 * Each thread lazily gets its own fresh PaintScratchPool on first get.
 */
class ThreadLocalState extends ThreadLocal {
    public Object initialValue() {
        return new PaintScratchPool();
    }
}
