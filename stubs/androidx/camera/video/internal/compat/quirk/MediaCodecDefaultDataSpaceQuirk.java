// Stand-in for CameraX's device quirk of encoders that need an explicit data space. Present only
// when app.quirks.QuirkRegistry holds it.
package androidx.camera.video.internal.compat.quirk;

public final class MediaCodecDefaultDataSpaceQuirk {
}
