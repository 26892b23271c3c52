// Stand-in for the encoder library's helper that builds the exception of encoders that encode
// nothing.
package A5;

public final class k_2 {
    private k_2() {
    }

    public static RuntimeException g(Object value) {
        return new UnsupportedOperationException("No encoder for "
                + (value == null ? "null" : value.getClass().getName()));
    }
}
