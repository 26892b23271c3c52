// Stand-in for CameraX's FocusMeteringAction: AF, AE and AWB points (android.graphics.PointF,
// normalised to 0..1) and the auto-cancel duration in ms.
package app.core;

import java.util.List;

public final class MeteringParams {
    public List afPoints;
    public List aePoints;
    public List awbPoints;
    public long autoCancelDurationMs;
}
