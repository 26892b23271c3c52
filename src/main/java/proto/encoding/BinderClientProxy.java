package proto.encoding;

import android.os.IBinder;

/**
 * Passes binder, name and version unchanged to safeparcel.BaseProxy.
 */
public final class BinderClientProxy extends safeparcel.BaseProxy {

    public BinderClientProxy(IBinder binder, String name, int version) {
        super(binder, name, version);
    }
}
