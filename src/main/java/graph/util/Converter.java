package graph.util;

/**
 * Turns values of a type into text.
 */
public interface Converter {
    /**
     * The type is given beside the value, and a converter may use either.
     */
    String convert(Object value, Class type);
}
