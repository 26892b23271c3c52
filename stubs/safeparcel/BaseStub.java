// Stand-in for the Play services base of local binder objects: keeps the flags and the
// interface descriptor it is made with.
package safeparcel;

public abstract class BaseStub {
    public final int flags;
    public final String descriptor;

    public BaseStub(int flags, String descriptor) {
        this.flags = flags;
        this.descriptor = descriptor;
    }
}
