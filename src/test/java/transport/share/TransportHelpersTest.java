/*
 * Robolectric tests for the share transport helpers. They cover ShareBackendHub's byte encoding of
 * an EventMessage, and its map from backend names to factory classes, which it reads from the
 * TransportBackendDiscovery service's manifest metadata. They also check the value equality and
 * null checks of PrioritizedPayload and Encoding.
 */
package transport.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;

import app.payload.Encoding;
import app.payload.PrioritizedPayload;
import app.payload.Priority;

import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import media.EventMessage;

@RunWith(RobolectricTestRunner.class)
public class TransportHelpersTest {
    @Test
    public void messageBytesLayoutAndReset() {
        ShareBackendHub hub = new ShareBackendHub(6);
        // Encoding an earlier, longer message first shows that the next result carries nothing
        // left over from it.
        hub.encode(new EventMessage("earlier", "message", 5, 5, new byte[8]));
        // Expected layout: "ab" and a zero byte, then a lone zero byte for the null value, then 1
        // and 258 as big-endian 8-byte values (258 is 0x0102, hence the bytes 1, 2), then the four
        // data bytes, 24 bytes in all.
        assertArrayEquals(new byte[] {'a', 'b', 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 1, 2, 9, 8, 7, 6},
                hub.encode(new EventMessage("ab", null, 1, 258, new byte[] {9, 8, 7, 6})));
    }

    @Test
    public void backendMapFromManifestMetadata() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ShareBackendHub hub = new ShareBackendHub(app);
        assertTrue(hub.getBackendFactory("cct") instanceof CctBackendFactory);
        assertNull(hub.getBackendFactory("other"));

        PackageManager pm = app.getPackageManager();
        ServiceInfo info = pm.getServiceInfo(new ComponentName(app, TransportBackendDiscovery.class), PackageManager.GET_META_DATA);
        // Replacing metaData wholesale drops the default cct entry, so only the keys below count.
        info.metaData = new Bundle();
        // Names are split on commas and trimmed, and empty ones are dropped, so " z ," yields only
        // z.
        info.metaData.putString("backend:" + CctBackendFactory.class.getName(), " z ,");
        info.metaData.putString("backend:no.such.Factory", "x, y");
        // A key without the backend: prefix and a non-string value are both ignored, as the
        // expected map shows.
        info.metaData.putString("other", "w");
        info.metaData.putInt("backend:int", 1);
        shadowOf(pm).addOrUpdateService(info);
        ShareBackendHub fresh = new ShareBackendHub(app);
        assertTrue(fresh.getBackendFactory("z") instanceof CctBackendFactory);
        // A class that cannot be found still appears in the map but gives no factory.
        assertNull(fresh.getBackendFactory("x"));
        Map<String, String> expected = new HashMap<>();
        expected.put("z", CctBackendFactory.class.getName());
        expected.put("x", "no.such.Factory");
        expected.put("y", "no.such.Factory");
        assertEquals(expected, fresh.second);
    }

    @Test
    public void payloadAndEncodingCompareByValue() {
        PrioritizedPayload payload = new PrioritizedPayload("p", Priority.HIGHEST);
        assertEquals(payload, new PrioritizedPayload("p", Priority.HIGHEST));
        assertEquals(payload.hashCode(), new PrioritizedPayload("p", Priority.HIGHEST).hashCode());
        assertNotEquals(payload, new PrioritizedPayload("p", Priority.DEFAULT));
        assertThrows(NullPointerException.class, () -> new PrioritizedPayload(null, Priority.DEFAULT));
        assertEquals(new Encoding("proto"), new Encoding("proto"));
        assertEquals(new Encoding("proto").hashCode(), new Encoding("proto").hashCode());
        assertNotEquals(new Encoding("proto"), new Encoding("json"));
        assertThrows(NullPointerException.class, () -> new Encoding(null));
    }
}
