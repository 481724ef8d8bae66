/*
 * Callback ResourceLoader.onDone calls with the error a load left.
 */
package graph.paint;

public interface ErrorListener {
    void onError(Throwable error);
}
