// Stand-in for a Media3 listener event that reports a video size change; a is the size.
package T0;

import M0.d0_2;

public final class B_2 {
    public final d0_2 a;

    public B_2(d0_2 a) {
        this.a = a;
    }
}
