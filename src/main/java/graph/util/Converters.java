package graph.util;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Finds the converter for a type. Strings, characters, booleans and numbers of the wrapper types
 * are written as their text, which their valueOf methods read back.
 */
public final class Converters {
    private static final Converters INSTANCE = new Converters();
    /**
     * Lookup is by exact Class, so primitive types such as int.class find no converter.
     */
    private static final Set PLAIN_TYPES = new HashSet(Arrays.asList(new Class[] {String.class, Character.class, Boolean.class, Byte.class, Short.class, Integer.class, Long.class, Float.class, Double.class}));
    private static final Converter PLAIN = new Converter() {
        public String convert(Object value, Class type) {
            // A null value becomes the text "null", and the type is not consulted.
            return String.valueOf(value);
        }
    };

    private Converters() {
    }

    public static Converters getInstance() {
        return INSTANCE;
    }

    /**
     * The converter for the type, or null when there is none.
     */
    public Converter findConverter(Class type) {
        return PLAIN_TYPES.contains(type) ? PLAIN : null;
    }

    /**
     * The value as text.
     *
     * @throws IllegalArgumentException when no converter handles the type
     */
    public String serialize(Object value, Class type) {
        Converter converter = findConverter(type);
        if (converter == null) {
            throw new IllegalArgumentException("No converter for " + type.getName());
        }
        return converter.convert(value, type);
    }
}
