package graph.paint;

/**
 * Each thread lazily gets its own fresh Painter2 on first get.
 */
class ThreadLocalState extends ThreadLocal {
    public Object initialValue() {
        return new Painter2();
    }
}
