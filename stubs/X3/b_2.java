// Stand-in for the Play services base of local binder objects: keeps the flags and the
// interface descriptor it is made with.
package X3;

public abstract class b_2 {
    public final int flags;
    public final String descriptor;

    public b_2(int flags, String descriptor) {
        this.flags = flags;
        this.descriptor = descriptor;
    }
}
