// Stand-in for CameraX's capture result listener of a focus and metering run: the run, whether AF
// is supported, and the session update id its results must reach.
package app.camera;

import camera.FocusMeteringTask;

public final class AfResultListener {
    public final FocusMeteringTask task;
    public final boolean afModeSupported;
    public final long sessionUpdateId;

    public AfResultListener(FocusMeteringTask task, boolean afModeSupported, long sessionUpdateId) {
        this.task = task;
        this.afModeSupported = afModeSupported;
        this.sessionUpdateId = sessionUpdateId;
    }
}
