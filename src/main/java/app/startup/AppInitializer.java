/*
 * Discovers startup components listed in a metadata Bundle and creates each one once. Each
 * component's dependencies are built before it, and every created object is cached by class. A
 * single instance is created lazily per process. discoverInitializers collects matching classes
 * and calls initialize for each, and initialize recurses through dependencies using a set shared
 * across the recursion to detect cycles.
 */
package app.startup;

import errors.InitializationException;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import util.TraceUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class AppInitializer {
    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built object.
     */
    public static volatile AppInitializer sInstance;
    public final Context mContext;
    /**
     * Holds every component class discovered from metadata across all discovery calls; the set of
     * classes currently being created is a separate argument to initialize.
     */
    public final HashSet mInitializing;
    /**
     * Maps each component class to the object its create returned; a class found here is never
     * created again.
     */
    public final HashMap mInitialized;

    public static final Object sLock = new Object();

    public AppInitializer(Context context) {
        this.mContext = context.getApplicationContext();
        this.mInitializing = new HashSet();
        this.mInitialized = new HashMap<>();
    }

    public static AppInitializer getInstance(Context context) {
        if (sInstance == null) {
            synchronized (sLock) {
                if (sInstance == null) {
                    sInstance = new AppInitializer(context);
                }
            }
        }
        return sInstance;
    }

    public final void discoverInitializers(Bundle bundle) {
        String string = this.mContext.getString(2131558430);
        if (bundle != null) {
            try {
                HashSet initializing = new HashSet();
                // Metadata entries whose value matches the marker string name component classes
                for (String key : bundle.keySet()) {
                    // A key counts only when its string value equals the marker resource string. A
                    // class that is not a StartupComponent is ignored, and an unknown class name
                    // aborts discovery with InitializationException.
                    if (string.equals(bundle.getString(key, null))) {
                        Class<?> cls = Class.forName(key);
                        if (StartupComponent.class.isAssignableFrom(cls)) {
                            this.mInitializing.add(cls);
                        }
                    }
                }
                Iterator it = this.mInitializing.iterator();
                while (it.hasNext()) {
                    initialize((Class) it.next(), initializing);
                }
            } catch (ClassNotFoundException e) {
                throw new InitializationException(e);
            }
        }
    }

    public final Object initialize(Class cls, HashSet initializing) {
        HashMap map = this.mInitialized;
        boolean tracing = TraceUtils.isEnabled();
        try {
            if (tracing) {
                Trace.beginSection(TraceUtils.truncateTag(cls.getSimpleName()));
            }
            // A class still in this set is being created further up the recursion, for example
            // when A depends on B, which depends on A.
            if (initializing.contains(cls)) {
                throw new IllegalStateException(String.format("Cannot initialize %s. Cycle detected.", cls.getName()));
            }
            if (!map.containsKey(cls)) {
                initializing.add(cls);
                try {
                    // Needs a no-argument constructor. Any failure here, in a dependency or in
                    // create, including a nested cycle error, surfaces wrapped in
                    // InitializationException.
                    StartupComponent component = (StartupComponent) cls.getDeclaredConstructor(null).newInstance(null);
                    List dependencies = component.dependencies();
                    if (!dependencies.isEmpty()) {
                        int size = dependencies.size();
                        for (int i = 0; i < size; i++) {
                            Class dependency = (Class) dependencies.get(i);
                            if (!map.containsKey(dependency)) {
                                initialize(dependency, initializing);
                            }
                        }
                    }
                    Object instance = component.create(this.mContext);
                    // Removed from the in-progress set only on success and before caching, so
                    // later calls for this class go to the map lookup.
                    initializing.remove(cls);
                    map.put(cls, instance);
                    return instance;
                } catch (Throwable e) {
                    throw new InitializationException(e);
                }
            }
            return map.get(cls);
        } finally {
            Trace.endSection();
        }
    }
}
