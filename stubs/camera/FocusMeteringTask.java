// Stand-in for CameraX's FocusMeteringControl: metering points become regions of the sensor crop,
// and the state of the current focus and metering run.
package camera;

import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.Rational;

import app.completer.CompleterCallback;
import app.executors.ScheduledExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

public final class FocusMeteringTask {
    public static final MeteringRectangle[] EMPTY_RECTANGLES = new MeteringRectangle[0];
    /** Width and height of a metering region, as a part of the visible crop. */
    private static final float POINT_SIZE = 0.15F;

    public Camera2Controller camera;
    public ScheduledExecutor scheduler;
    public boolean isActive;
    public Rational previewAspectRatio;
    public Object captureCallback;
    public Object cancelCallback;
    public CompleterCallback focusCompleter;
    public CompleterCallback cancelCompleter;
    public Future autoCancelFuture;
    public Future timeoutFuture;
    public MeteringRectangle[] afRectangles = EMPTY_RECTANGLES;
    public MeteringRectangle[] aeRectangles = EMPTY_RECTANGLES;
    public MeteringRectangle[] awbRectangles = EMPTY_RECTANGLES;
    public boolean afPending;
    public boolean afDone;
    public boolean afLocked;
    public int afState;
    public int afTrigger;
    public long sessionId;

    /**
     * Up to maxRegions points (PointF, 0..1 across the preview) as regions of the crop: the preview
     * shows the centre of the crop at its aspect ratio.
     */
    public List toMeteringRectangles(List points, int maxRegions, Rational aspectRatio, Rect cropRegion, int meteringMode) {
        List<MeteringRectangle> rectangles = new ArrayList<>();
        if (points == null || maxRegions <= 0) {
            return rectangles;
        }
        float visibleWidth = cropRegion.width();
        float visibleHeight = cropRegion.height();
        if (aspectRatio.floatValue() > visibleWidth / visibleHeight) {
            visibleHeight = visibleWidth / aspectRatio.floatValue();
        } else {
            visibleWidth = visibleHeight * aspectRatio.floatValue();
        }
        float left = cropRegion.left + (cropRegion.width() - visibleWidth) / 2;
        float top = cropRegion.top + (cropRegion.height() - visibleHeight) / 2;
        for (Object item : points) {
            if (rectangles.size() >= maxRegions) {
                break;
            }
            PointF point = (PointF) item;
            if (point.x < 0 || point.x > 1 || point.y < 0 || point.y > 1) {
                continue;
            }
            int centerX = (int) (left + point.x * visibleWidth);
            int centerY = (int) (top + point.y * visibleHeight);
            int halfWidth = (int) (visibleWidth * POINT_SIZE / 2);
            int halfHeight = (int) (visibleHeight * POINT_SIZE / 2);
            Rect region = new Rect(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight);
            if (region.intersect(cropRegion)) {
                rectangles.add(new MeteringRectangle(region, MeteringRectangle.METERING_WEIGHT_MAX));
            }
        }
        return rectangles;
    }

    /** Sets the AF trigger (start or cancel) that the next capture request carries. */
    public void triggerAf(boolean start) {
        afTrigger = start ? CaptureRequest.CONTROL_AF_TRIGGER_START : CaptureRequest.CONTROL_AF_TRIGGER_CANCEL;
    }
}
