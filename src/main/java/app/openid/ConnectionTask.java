/*
 * Runs one of two lookups chosen by the type given at construction. Type 0 resolves a name for the
 * context through a provider shared process-wide via NameProviderHolder. Any other type reads the
 * current network from the system connectivity service.
 */
package app.openid;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import app.naming.NameProvider;
import app.naming.NameProviderHolder;

import sdk.SecuritySdkBridge;

import java.util.concurrent.Callable;

/**
 * Callable for dispatch types 0 and 1.
 *
 * Type 0: lazily creates the shared NameProvider (with double-checked locking)
 *         and resolves a name for the given context; returns null on failure.
 * Other types: return the active NetworkInfo from ConnectivityManager.
 */
public final class ConnectionTask implements Callable<Object> {

    public final int type;
    public final Context context;

    public ConnectionTask(Context context, int type) {
        this.type = type;
        this.context = context;
    }

    @Override
    public Object call() {
        switch (type) {
            case 0: {
                Context ctx = context;
                // The whole lookup, including resolveName, runs while holding the
                // NameProviderHolder class lock, so concurrent type 0 calls run one at a time.
                synchronized (NameProviderHolder.class) {
                    // A null context fails fast, before the thread check or provider creation.
                    if (ctx == null) {
                        throw new RuntimeException("Context is null");
                    }
                    // A call from the main looper thread throws instead of running the lookup.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        throw new IllegalStateException("Cannot be called from the main thread");
                    }
                    // The provider is created only once; a null result is not retried.
                    if (NameProviderHolder.provider == null && !NameProviderHolder.initialized) {
                        synchronized (NameProviderHolder.class) {
                            if (NameProviderHolder.provider == null && !NameProviderHolder.initialized) {
                                NameProviderHolder.provider = SecuritySdkBridge.createProvider();
                                NameProviderHolder.initialized = true;
                            }
                        }
                    }
                    NameProvider provider = NameProviderHolder.provider;
                    if (provider != null) {
                        try {
                            return provider.resolveName(ctx);
                        } catch (Exception e) {
                            return null;
                        }
                    }
                    return null;
                }
            }
            default: {
                // Every type other than 0 lands here. getActiveNetworkInfo returns null when no
                // network is active.
                ConnectivityManager cm = (ConnectivityManager)
                        context.getApplicationContext().getSystemService("connectivity");
                return cm.getActiveNetworkInfo();
            }
        }
    }
}
