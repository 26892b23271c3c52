// Stand-in for CameraX's ExtraSupportedOutputSizeQuirk (a device quirk marker).
package androidx.camera.camera2.internal.compat.quirk;

public class ExtraSupportedOutputSizeQuirk {
}
