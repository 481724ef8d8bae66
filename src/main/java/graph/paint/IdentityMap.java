package graph.paint;

import java.util.IdentityHashMap;

/**
 * A map that compares its keys by identity.
 */
final class IdentityMap extends IdentityHashMap {
}
