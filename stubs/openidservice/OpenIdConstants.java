// Stand-in for the HeyTap OpenID service's constants, which can't be had.
package openidservice;

import android.os.IBinder;

public final class OpenIdConstants {
    private OpenIdConstants() {
    }

    /** The transaction code of the service's first call. */
    public static final int code = IBinder.FIRST_CALL_TRANSACTION;
}
