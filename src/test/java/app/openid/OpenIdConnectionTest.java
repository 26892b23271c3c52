/*
 * Exercises the OpenID connection pieces directly, without binding a real service. The first test
 * drives OpenIdServiceConnection against the shared static OpenIdHolder.connection state. A waiter
 * blocked on state.lock must be woken by onServiceConnected, which stores a local interface as it
 * is and wraps a remote binder in an OpenIdProxy. The second test checks that TokenResultListener
 * always opens its ConditionVariable but overwrites the token only when a result is given. The
 * third runs ConnectionTask: mode 0 resolves a name through NameProviderHolder only off the main
 * thread, and mode 1 returns the active network info.
 */
package app.openid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.ConditionVariable;
import android.os.IBinder;
import android.provider.Settings;

import app.naming.NameProviderHolder;

import com.alipay.apmobilesecuritysdk.face.APSecuritySdk;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import openidclient.OpenIdConnectionState;
import openidservice.OpenIdInterface;
import openidservice.OpenIdProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OpenIdConnectionTest {
    @Test
    public void localBinderWakesWaiterRemoteIsProxied() throws Exception {
        OpenIdConnectionState state = OpenIdHolder.connection;
        OpenIdServiceConnection connection = new OpenIdServiceConnection(state);
        Binder local = new Binder();
        OpenIdInterface service = () -> local;
        // Attaching the interface makes this binder answer queryLocalInterface with service, so
        // the connection treats it as local and stores service itself rather than a proxy.
        local.attachInterface(service, "com.heytap.openid.IOpenID");
        Object[] seen = new Object[1];
        ConditionVariable waiting = new ConditionVariable();
        // The waiter takes the lock, signals that it is inside, then waits. Because wait releases
        // the lock, onServiceConnected can enter and notify, and the waiter reads state.service
        // only after it wakes.
        Thread waiter = new Thread(() -> {
            synchronized (state.lock) {
                waiting.open();
                try {
                    state.lock.wait();
                } catch (InterruptedException ignored) {
                }
                seen[0] = state.service;
            }
        });
        waiter.setDaemon(true);
        waiter.start();
        // Returns only once the waiter holds the lock, and the waiter keeps it until wait releases
        // it. So the notify from onServiceConnected cannot arrive before the wait and be lost.
        waiting.block();
        connection.onServiceConnected(null, local);
        // The join is bounded: if no notify came, the thread is still alive after 5 s and the next
        // assert fails instead of the test hanging. Being a daemon, such a thread does not keep
        // the JVM running.
        waiter.join(5000);
        assertFalse(waiter.isAlive());
        assertSame(service, seen[0]);

        // A plain Binder has no attached interface, so it is treated as remote and wrapped in a
        // proxy that keeps the binder itself.
        IBinder remote = new Binder();
        connection.onServiceConnected(null, remote);
        assertSame(remote, ((OpenIdProxy) state.service).remote);
        connection.onServiceDisconnected(null);
        assertNull(state.service);
        // A null binder leaves the service cleared; nothing is wrapped.
        connection.onServiceConnected(null, null);
        assertNull(state.service);
    }

    @Test
    public void tokenListenerOpensForAnyResult() {
        String[] token = {"old"};
        ConditionVariable done = new ConditionVariable();
        // A null result still opens the condition, so no waiter is left blocked, but the token
        // keeps its old value.
        new TokenResultListener(token, done).onResult(null);
        assertTrue(done.block(0));
        assertEquals("old", token[0]);
        APSecuritySdk.TokenResult result = new APSecuritySdk.TokenResult();
        result.apdidToken = "apdid";
        new TokenResultListener(token, done).onResult(result);
        assertEquals("apdid", token[0]);
    }

    @Test
    public void connectionTaskResolvesNameOffMainThreadAndGivesNetwork() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
        // Resets the static holder so the default provider is used and initialization can be seen
        // to happen.
        NameProviderHolder.provider = null;
        NameProviderHolder.initialized = false;
        // The test thread is Robolectric's main thread. There a null context fails first with its
        // own message, and a real context throws IllegalStateException before the holder is
        // initialized.
        assertEquals("Context is null", assertThrows(RuntimeException.class, () -> new ConnectionTask(null, 0).call()).getMessage());
        assertThrows(IllegalStateException.class, () -> new ConnectionTask(app, 0).call());
        assertFalse(NameProviderHolder.initialized);

        ExecutorService background = Executors.newSingleThreadExecutor();
        try {
            // On a background thread the task initializes the holder and returns the ANDROID_ID
            // set above.
            assertEquals("device-7", background.submit(new ConnectionTask(app, 0)).get(5, TimeUnit.SECONDS));
            assertTrue(NameProviderHolder.initialized);
            // A provider that throws makes the task return null; the exception does not come out
            // of the task.
            NameProviderHolder.provider = context -> {
                throw new IllegalStateException("no name");
            };
            assertNull(background.submit(new ConnectionTask(app, 0)).get(5, TimeUnit.SECONDS));
        } finally {
            background.shutdown();
        }
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // Mode 1 runs on the calling thread and returns what ConnectivityManager reports as the
        // active network.
        assertEquals(cm.getActiveNetworkInfo(), new ConnectionTask(app, 1).call());
    }
}
