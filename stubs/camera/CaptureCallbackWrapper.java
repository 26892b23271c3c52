// Stand-in for CameraX's still-capture request: a kind and the completer of its result.
package camera;

import concurrent.CompleterCallback;

public final class CaptureCallbackWrapper {
    public final int kind;
    public final CompleterCallback completer;

    public CaptureCallbackWrapper(int kind, CompleterCallback completer) {
        this.kind = kind;
        this.completer = completer;
    }
}
