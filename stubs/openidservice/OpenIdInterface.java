// Stand-in for the HeyTap OpenID service interface (com.heytap.openid.IOpenID), which can't be had.
package openidservice;

import android.os.IInterface;

public interface OpenIdInterface extends IInterface {
}
