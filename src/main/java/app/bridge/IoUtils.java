/*
 * Small stream and array helpers: quiet closing, widening int arrays to long arrays, copying an
 * exact byte count or a whole stream in 8192-byte chunks, and byte-prefix tests.
 */
package app.bridge;

import output.SinkStream;
import input.SourceStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;

public abstract class IoUtils {
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException e) {
                // Unchecked exceptions still propagate; only checked ones thrown by close are
                // swallowed.
                throw e;
            } catch (Exception ignored) {
            }
        }
    }

    public static long[] toLongArray(Serializable serializable) {
        if (serializable instanceof int[]) {
            int[] ints = (int[]) serializable;
            long[] longs = new long[ints.length];
            for (int i = 0; i < ints.length; i++) {
                longs[i] = ints[i];
            }
            return longs;
        }
        if (serializable instanceof long[]) {
            // Returned as is, not copied, so writes to the result change the caller's array.
            return (long[]) serializable;
        }
        // Null and every other type give null.
        return null;
    }

    public static void copyNBytes(SourceStream source, SinkStream sink, int n) throws IOException {
        byte[] buffer = new byte[8192];
        while (n > 0) {
            int min = Math.min(n, 8192);
            int read = source.read(buffer, 0, min);
            // Any short read, including end of stream, fails; earlier chunks are already written.
            // For n = 10000, reads ask for 8192 then 1808 bytes, and n of zero or less copies
            // nothing.
            if (read != min) {
                throw new IOException("Failed to copy the given amount of bytes from the inputstream to the output stream.");
            }
            n -= read;
            sink.write(buffer, 0, read);
        }
    }

    public static void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buffer = new byte[8192];
        while (true) {
            // Reads until end of stream; neither stream is closed here.
            int read = inputStream.read(buffer);
            if (read != -1) {
                outputStream.write(buffer, 0, read);
            } else {
                return;
            }
        }
    }

    public static boolean startsWith(byte[] data, byte[] prefix) {
        // A null prefix or data shorter than the prefix gives false; an empty prefix gives true.
        if (prefix != null && data.length >= prefix.length) {
            for (int i = 0; i < prefix.length; i++) {
                if (data[i] != prefix[i]) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
}
