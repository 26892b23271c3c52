/*
 * Drives the downloads method channel from the Dart side, calling it over the activity engine's
 * binary messenger and checking the effects on Robolectric's shadow DownloadManager. The first
 * test takes one download through start, status query and removal. The second covers argument
 * validation, the error returned when DownloadManager refuses a request, and the reply for an
 * unknown method. Each test builds its own activity, so no queued requests carry over between
 * them.
 */
package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;

import com.xingtuqifan.translator.DartSide;
import com.xingtuqifan.translator.MainActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;

@RunWith(RobolectricTestRunner.class)
public class DownloadsChannelTest {
    private static final String CHANNEL = "com.xingtuqifan.translator/downloads";

    /**
     * Builds an argument map from alternating key and value arguments; an odd count throws
     * ArrayIndexOutOfBoundsException when reading the last value.
     */
    private static Map<String, Object> args(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    @Test
    public void startQueryAndRemoveOnTheDownloadManager() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DartSide dart = new DartSide(activity.engine.executor.messenger);

        // startDownload replies with the DownloadManager id as a Number, which is then used to
        // look up the queued request on the shadow.
        long id = ((Number) dart.success(CHANNEL, "startDownload", args("url", "https://example.com/m.onnx",
                "subDir", "models", "fileName", "m.onnx", "title", "Model", "description", "Offline model"))).longValue();
        ShadowDownloadManager manager = shadowOf(activity.getSystemService(DownloadManager.class));
        ShadowDownloadManager.ShadowRequest request = shadowOf(manager.getRequest(id));
        assertEquals("https://example.com/m.onnx", request.getUri().toString());
        // The destination path ends in subDir followed by fileName.
        assertTrue(request.getDestination().getPath().endsWith("/models/m.onnx"));
        assertEquals("Model", request.getTitle().toString());
        assertEquals("Offline model", request.getDescription().toString());

        // queryStatus later reads back the status and byte counts set here on the shadow request.
        request.setStatus(DownloadManager.STATUS_RUNNING);
        request.setBytesSoFar(40);
        request.setTotalSize(100);
        // Dart sends small ids as int.
        Map<?, ?> status = (Map<?, ?>) dart.success(CHANNEL, "queryStatus", args("downloadId", (int) id));
        // Although the id was sent as an int, the reply carries it as a Long equal to id, and the
        // byte counts are Longs too.
        assertEquals(id, status.get("downloadId"));
        assertEquals(DownloadManager.STATUS_RUNNING, status.get("status"));
        assertEquals(40L, status.get("bytesDownloaded"));
        assertEquals(100L, status.get("totalBytes"));
        assertEquals(request.getDestination().toString(), status.get("localUri"));

        // removeDownload replies null and removes the request, and a later query for the same id
        // replies null instead of a map.
        assertNull(dart.success(CHANNEL, "removeDownload", args("downloadId", id)));
        assertEquals(0, manager.getRequestCount());
        assertNull(dart.success(CHANNEL, "queryStatus", args("downloadId", id)));
    }

    @Test
    public void missingArgumentsAndFailuresAreErrors() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DartSide dart = new DartSide(activity.engine.executor.messenger);

        // A missing fileName, a blank subDir and a missing downloadId each give invalid_args.
        assertEquals("invalid_args", dart.errorCode(CHANNEL, "startDownload", args("url", "https://example.com/a", "subDir", "models")));
        assertEquals("invalid_args", dart.errorCode(CHANNEL, "startDownload", args("url", "https://example.com/a", "subDir", " ", "fileName", "a")));
        assertEquals("invalid_args", dart.errorCode(CHANNEL, "removeDownload", args()));
        // DownloadManager takes only HTTP(S) URIs; its refusal becomes the start error.
        assertEquals("download_start_failed", dart.errorCode(CHANNEL, "startDownload", args("url", "ftp://example.com/a",
                "subDir", "models", "fileName", "a")));
        // None of the failed starts left a request queued.
        assertEquals(0, shadowOf(activity.getSystemService(DownloadManager.class)).getRequestCount());
        // A method the handler does not handle gets the not-implemented reply.
        assertEquals("notImplemented", dart.call(CHANNEL, "pauseDownload", args("downloadId", 1)));
    }
}
