package proto.encoding;

import android.os.IBinder;

/**
 * Passes binder, name and version unchanged to X3.a_2.
 */
public final class BinderClientProxy extends X3.a_2 {

    public BinderClientProxy(IBinder binder, String name, int version) {
        super(binder, name, version);
    }
}
