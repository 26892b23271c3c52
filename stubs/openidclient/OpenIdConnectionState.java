// Stand-in for the HeyTap OpenID client's connection state, which can't be had: the bound service
// and the lock that waiters on the binding use.
package openidclient;

import openidservice.OpenIdInterface;

public final class OpenIdConnectionState {
    public volatile OpenIdInterface service;
    public final Object lock = new Object();
}
