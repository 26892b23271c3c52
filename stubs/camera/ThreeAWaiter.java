// Stand-in for Camera2's 3A result waiter: its future completes through the stored completer.
package camera;

import app.camera.ActionDispatcher;

import concurrent.CompleterCallback;
import concurrent.PendingResult;

import support.CaptureConfig;

import util.FutureUtils;

public class ThreeAWaiter {
    public final CaptureConfig config;
    public CompleterCallback completer;
    public final PendingResult future;

    public ThreeAWaiter(CaptureConfig config) {
        this.config = config;
        this.future = FutureUtils.getFuture(new ActionDispatcher(9, this));
    }
}
