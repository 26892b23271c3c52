// Stand-in for Media3's event message: scheme a, value b, duration c, id d and the bytes g.
package y1;

public final class a_2 {
    public final String a;
    public final String b;
    public final long c;
    public final long d;
    public final byte[] g;

    public a_2(String a, String b, long c, long d, byte[] g) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.g = g;
    }
}
