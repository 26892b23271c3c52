// Stand-in for the Play services base binder proxy: holds the remote binder, its interface
// descriptor and the protocol version.
package safeparcel;

import android.os.IBinder;

public class BaseProxy {
    public final IBinder remote;
    public final String descriptor;
    public final int version;

    public BaseProxy(IBinder remote, String descriptor, int version) {
        this.remote = remote;
        this.descriptor = descriptor;
        this.version = version;
    }
}
