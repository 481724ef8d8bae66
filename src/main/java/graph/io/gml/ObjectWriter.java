/*
 * Writes an object's attributes through a DataWriter and may throw IOException.
 */
package graph.io.gml;

import java.io.IOException;

public interface ObjectWriter {

    public void write(Object object, DataWriter writer)
        throws IOException;
}
