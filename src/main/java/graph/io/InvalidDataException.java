package graph.io;

import java.io.IOException;

/**
 * Stored data has a form that cannot be read.
 */
public class InvalidDataException extends IOException {

    /**
     * An IOException, so reading code that already throws IOException can raise it.
     */
    public InvalidDataException() {
    }

    public InvalidDataException(String message) {
        super(message);
    }
}
