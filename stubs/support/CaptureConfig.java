// Stand-in for Camera2's capture config of a 3A wait.
package support;

public final class CaptureConfig {
    public final int kind;

    public CaptureConfig(int kind) {
        this.kind = kind;
    }
}
