/*
 * Returns a lazily created shared ContextHolder, or null for a null context. On the first call it
 * gets or creates the MethodCall singleton under a lock on MethodCall.class, stores it in
 * ContextHolder.methodCall, and then creates the holder.
 */
package app.bridge;

import android.content.Context;
import calls.MethodCall;
import holders.ContextHolder;

public abstract class ContextSingletons {
   public static ContextHolder getInstance(Context context, String string) {
      if (context == null) {
         return null;
      }
      if (ContextHolder.instance == null) {
         MethodCall methodCall;
         synchronized (MethodCall.class) {
            if (MethodCall.instance == null) {
               // The string argument is used only when MethodCall is first built; later calls
               // ignore it.
               MethodCall.instance = new MethodCall(context, string);
            }
            methodCall = MethodCall.instance;
         }
         ContextHolder.methodCall = methodCall;
         ContextHolder.instance = new ContextHolder(9);
      }
      return ContextHolder.instance;
   }
}
