/*
 * Tests that the startup provider finds the components listed in its provider metadata, creates
 * each one after its dependencies and only once, and that discovery rejects dependency cycles and
 * unknown class names. The component classes log each creation into the shared static `created`
 * list, so the order of creation can be checked. The first test goes through the provider's launch
 * path using package manager metadata. The second test calls discoverInitializers directly with
 * bundles it builds itself.
 */
package app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Bundle;

import errors.InitializationException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppInitializerTest {
    /**
     * Static because the nested component classes are static and are created by the initializer,
     * not by the test. Entries appear in the order of the create calls.
     */
    static final List<String> created = new ArrayList<>();

    public static final class Base implements StartupComponent {
        public Object create(Context context) { created.add("Base"); return new Object(); }
        public List dependencies() { return Collections.emptyList(); }
    }

    /**
     * Top depends on Base, so Base must be created first, which gives the expected order ["Base",
     * "Top"].
     */
    public static final class Top implements StartupComponent {
        public Object create(Context context) { created.add("Top"); return "top"; }
        public List dependencies() { return Arrays.asList(Base.class); }
    }

    /**
     * Ping and Pong depend on each other, forming a two-class cycle that the second test uses to
     * trigger the cycle error.
     */
    public static final class Ping implements StartupComponent {
        public Object create(Context context) { return null; }
        public List dependencies() { return Arrays.asList(Pong.class); }
    }

    public static final class Pong implements StartupComponent {
        public Object create(Context context) { return null; }
        public List dependencies() { return Arrays.asList(Ping.class); }
    }

    @Test
    public void providerBuildsMarkedComponentsDependenciesFirstAndOnce() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Metadata entries count as components only when their value equals this resource string,
        // which is why the "other" entry below is never loaded.
        String marker = app.getString(2131558430);
        PackageManager pm = app.getPackageManager();
        // The provider info is fetched so its metadata can be replaced before the provider starts.
        ProviderInfo info = pm.getProviderInfo(new ComponentName(app, InitializationProvider.class), PackageManager.GET_META_DATA);
        info.metaData = new Bundle();
        info.metaData.putString(Top.class.getName(), marker);
        info.metaData.putString(Base.class.getName(), marker);
        info.metaData.putString(String.class.getName(), marker); // not a component: skipped
        info.metaData.putString("no.such.Component", "other"); // not the marker: never loaded
        // Writes the changed info back into the shadow package manager; otherwise the provider
        // would read the original metadata.
        shadowOf(pm).addOrUpdateProvider(info);
        // Resets the shared log and the singleton so that creations or an instance from another
        // test cannot leak into this one.
        created.clear();
        AppInitializer.sInstance = null;

        // Starting the provider runs discovery, which creates both components before getInstance
        // is reached.
        Robolectric.setupContentProvider(InitializationProvider.class);

        AppInitializer initializer = AppInitializer.getInstance(app);
        // Top and Base are both listed, yet Base is created once: whichever entry is walked first,
        // the other finds Base already initialized.
        assertEquals(Arrays.asList("Base", "Top"), created);
        assertEquals(new HashSet<>(Arrays.asList(Top.class, Base.class)), initializer.mInitializing);
        // A repeat initialize returns the cached instance instead of creating a new one, and the
        // size check shows no third create happened.
        assertSame(initializer.mInitialized.get(Top.class), initializer.initialize(Top.class, new HashSet()));
        assertEquals(2, created.size());
    }

    @Test
    public void cycleUnknownClassAndNoMetadata() {
        Context app = RuntimeEnvironment.getApplication();
        String marker = app.getString(2131558430);
        AppInitializer initializer = new AppInitializer(app);
        // A null bundle is accepted without throwing.
        initializer.discoverInitializers(null);

        Bundle cycle = new Bundle();
        cycle.putString(Ping.class.getName(), marker);
        // Ping leads to Pong, which leads back to Ping, so the walk reaches a class that is still
        // in progress.
        Throwable e = assertThrows(InitializationException.class, () -> initializer.discoverInitializers(cycle));
        // The cycle error may be wrapped, so the loop unwraps to the innermost cause before
        // checking its message.
        while (e.getCause() != null) {
            e = e.getCause();
        }
        assertEquals("Cannot initialize " + Ping.class.getName() + ". Cycle detected.", e.getMessage());
        // The failed walk caches nothing.
        assertTrue(initializer.mInitialized.isEmpty());

        Bundle unknown = new Bundle();
        unknown.putString("no.such.Component", marker);
        // A fresh initializer keeps the earlier cycle state out; the failed class lookup is
        // carried as the direct cause.
        e = assertThrows(InitializationException.class, () -> new AppInitializer(app).discoverInitializers(unknown));
        assertTrue(e.getCause() instanceof ClassNotFoundException);
    }
}
