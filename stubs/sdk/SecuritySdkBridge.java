// Stand-in for the Alipay security SDK's device-name bridge, which can't be had: the provider it
// makes answers the context's ANDROID_ID.
package sdk;

import android.provider.Settings;

import app.naming.NameProvider;

public final class SecuritySdkBridge {
    private SecuritySdkBridge() {
    }

    public static NameProvider createProvider() {
        return context -> Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
