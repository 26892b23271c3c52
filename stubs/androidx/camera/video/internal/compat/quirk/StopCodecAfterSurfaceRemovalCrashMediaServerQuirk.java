// Stand-in for CameraX's device quirk of codecs that must be stopped, not flushed, after their
// input surface is removed. Present only when app.quirks.QuirkRegistry holds it.
package androidx.camera.video.internal.compat.quirk;

public final class StopCodecAfterSurfaceRemovalCrashMediaServerQuirk {
}
