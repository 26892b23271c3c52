// Stand-in for a merged Media3 analytics event: its event time, its payload and its kind.
package Q5;

public final class d0_2 {
    public final Object a;
    public final Object b;
    public final int c;

    public d0_2(Object a, Object b, int c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
