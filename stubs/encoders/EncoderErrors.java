// Stand-in for the encoder library's helper that builds the exception of encoders that encode
// nothing.
package encoders;

public final class EncoderErrors {
    private EncoderErrors() {
    }

    public static RuntimeException noEncoder(Object value) {
        return new UnsupportedOperationException("No encoder for "
                + (value == null ? "null" : value.getClass().getName()));
    }
}
