/*
 * Wider values are built from narrower reads, so every read advances offset by its width in bytes.
 */
package bytes;

/** Reads big-endian values from a byte array, moving offset past what it reads. */
public final class ByteReader {
    public byte[] buffer;
    /**
     * Starts at 0 and is never bounds-checked; reading past the end throws
     * ArrayIndexOutOfBoundsException.
     */
    public int offset;

    public ByteReader(byte[] buffer) {
        this.buffer = buffer;
    }

    public ByteReader(int size) {
        this.buffer = new byte[size];
    }

    public void skip(int count) {
        offset += count;
    }

    /** One unsigned byte. */
    public int readType() {
        return buffer[offset++] & 0xFF;
    }

    /** An unsigned 16-bit length. */
    public int readLength() {
        // High byte first: bytes 0x01, 0x02 give 258.
        return (readType() << 8) | readType();
    }

    public int readInt() {
        return (readLength() << 16) | readLength();
    }

    public long readLong() {
        // The low half is masked so its sign bit does not fill the upper 32 bits.
        return ((long) readInt() << 32) | (readInt() & 0xFFFFFFFFL);
    }
}
