// Stand-in for the encoder library's encoding exception.
package r4;

public final class b_2 extends RuntimeException {
    public b_2(String message) {
        super(message);
    }
}
