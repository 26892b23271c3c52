// Stand-in for CameraX's still-capture request queue: keeps submitted requests in order.
package app.media;

import camera.CaptureCallbackWrapper;

import java.util.ArrayDeque;

public class CaptureRequestQueue {
    public final ArrayDeque<CaptureCallbackWrapper> requests = new ArrayDeque<>();

    public void submit(CaptureCallbackWrapper request) {
        requests.add(request);
    }
}
