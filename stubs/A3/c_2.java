// Stand-in for a dependency-injection instance factory (library internal): b is the instance.
package A3;

public final class c_2 {
    public final Object b;

    public c_2(Object b) {
        this.b = b;
    }
}
