/*
 * Contract for testing an element for a hit within a given radius.
 */
package graph.paint;


public interface HitProbe {
    HitResult probe(Element element, double radius);
}
