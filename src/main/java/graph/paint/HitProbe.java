package graph.paint;

import F.base.HitResult;

/**
 * Probes an element for a hit within the given radius.
 */
public interface HitProbe {
    HitResult probe(Element element, double radius);
}
