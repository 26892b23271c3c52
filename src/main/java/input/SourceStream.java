package input;

import java.io.IOException;

/** A source of bytes. */
public interface SourceStream {
    /** Reads up to length bytes into buffer at offset; gives the count read, or -1 at the end. */
    int read(byte[] buffer, int offset, int length) throws IOException;
}
