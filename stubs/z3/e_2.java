// Stand-in for the Firebase datatransport runtime's backend registry: the context and the
// creation context factory it is built from.
package z3;

import android.content.Context;

public final class e_2 {
    public final Context a;
    public final d b;

    public e_2(Context a, d b) {
        this.a = a;
        this.b = b;
    }
}
