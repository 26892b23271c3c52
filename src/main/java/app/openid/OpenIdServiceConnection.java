/*
 * Bridges a bound service to a shared OpenIdConnectionState. On connect, it turns the binder into
 * an OpenIdInterface, stores it in the state and wakes one thread waiting on the state's lock. On
 * disconnect, it clears the stored service.
 */
package app.openid;

import openidclient.OpenIdConnectionState;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import openidservice.OpenIdConstants;
import openidservice.OpenIdInterface;
import openidservice.OpenIdProxy;

public final class OpenIdServiceConnection implements ServiceConnection {
   public final OpenIdConnectionState target;

   public OpenIdServiceConnection(OpenIdConnectionState target) {
      this.target = target;
   }

   @Override
   public void onServiceConnected(ComponentName name, IBinder binder) {
      OpenIdConnectionState state = this.target;
      // Reading the constant makes sure OpenIdConstants is initialized.
      int code = OpenIdConstants.code;
      OpenIdInterface service;
      if(binder == null) {
         service = null;
      } else {
         // A same-process binder returns its own implementation for this descriptor and is used
         // directly. Otherwise the binder is wrapped in a proxy that forwards calls through it.
         IInterface local = binder.queryLocalInterface("com.heytap.openid.IOpenID");
         if(local != null && local instanceof OpenIdInterface) {
            service = (OpenIdInterface)local;
         } else {
            OpenIdProxy proxy = new OpenIdProxy();
            proxy.remote = binder;
            service = proxy;
         }
      }

      // The service is stored before notify, so the woken waiter finds it set. notify must run
      // while the lock is held, or it throws IllegalMonitorStateException.
      state.service = service;
      synchronized(this.target.lock) {
         this.target.lock.notify();
      }
   }

   @Override
   public void onServiceDisconnected(ComponentName name) {
      this.target.service = null;
   }
}
