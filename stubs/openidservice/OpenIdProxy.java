// Stand-in for the HeyTap OpenID service's client proxy, which can't be had: wraps a remote binder.
package openidservice;

import android.os.IBinder;

public final class OpenIdProxy implements OpenIdInterface {
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
