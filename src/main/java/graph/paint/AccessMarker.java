package graph.paint;

/**
 * Marks a constructor as meant for one class of the package.
 */
final class AccessMarker {
    /**
     * The constructor is private and nothing here creates an instance, so null is the only value a
     * parameter of this type can get.
     */
    private AccessMarker() {
    }
}
