package graph.paint;

/**
 * Where a port lies on its node, in the terms of the policy that made it.
 */
public interface OffsetHandle {
    /**
     * Resolving a handle needs its policy, so each handle carries one.
     */
    OffsetPolicy getPolicy();
}
