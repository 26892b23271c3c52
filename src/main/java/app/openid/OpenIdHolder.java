/*
 * Holds one process-wide connection state, created when the class first loads.
 */
package app.openid;

import openidclient.OpenIdConnectionState;

public abstract class OpenIdHolder {
   public static final OpenIdConnectionState connection = new OpenIdConnectionState();
}
