// Stand-in for the Play services base binder proxy: holds the remote binder, its interface
// descriptor and the protocol version.
package X3;

import android.os.IBinder;

public class a_2 {
    public final IBinder remote;
    public final String descriptor;
    public final int version;

    public a_2(IBinder remote, String descriptor, int version) {
        this.remote = remote;
        this.descriptor = descriptor;
        this.version = version;
    }
}
