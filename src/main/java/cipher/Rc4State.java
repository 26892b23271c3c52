/*
 * Both indices start at the given value; the untyped state starts null.
 */
package cipher;

/** The state of an RC4 stream: the permutation and the two indices. */
public final class Rc4State {
    public Object state;
    public int i;
    public int j;

    public Rc4State(int start) {
        this.i = start;
        this.j = start;
    }
}
