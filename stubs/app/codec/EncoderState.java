// Stand-in for CameraX's encoder data space values: unspecified, and BT.709 used as the fallback.
package app.codec;

public final class EncoderState {
    public static final int UNSPECIFIED = 0;
    public static final int FALLBACK = 1;

    private EncoderState() {
    }
}
