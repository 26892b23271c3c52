/*
 * Takes length bytes of buffer from offset on; a write may throw IOException.
 */
package output;

import java.io.IOException;

/** A sink of bytes. */
public interface SinkStream {
    void write(byte[] buffer, int offset, int length) throws IOException;
}
