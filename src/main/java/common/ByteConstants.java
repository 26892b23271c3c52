/*
 * Holds byte sequences shared across the project.
 */
package common;

/** Shared byte sequences. */
public final class ByteConstants {
    private ByteConstants() {
    }

    /** The four-byte start code that precedes a unit in a byte stream. */
    public static final byte[] DEFAULT_BYTES = {0, 0, 0, 1};
}
