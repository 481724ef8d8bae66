package graph.paint;

/**
 * Gives each element a value from 0 to 1 measured over a view, for example to stagger the
 * animations of the elements.
 */
abstract class ValueScale {
    /**
     * Kept by copy, so a copied scale keeps the same key.
     */
    final Object key;

    ValueScale(Object key) {
        this.key = key;
    }

    /**
     * Takes the measures of the view.
     */
    public abstract void update(Graph2DView view);

    /**
     * From 0 to 1, once update has measured a view.
     */
    public abstract double getValue(Element element);

    /**
     * A scale of the same kind that has not measured a view yet.
     */
    public abstract ValueScale copy();
}
