/*
 * Empty public class with no fields or methods.
 */
package graph.paint;

public class NullMarker {
}
