// Stand-in for a merged library Provider: kind says which one, get() yields the value it holds.
package k1;

public final class a_2 implements A3.b_2 {
    private final Object value;

    public a_2(int kind, Object value) {
        this.value = value;
    }

    @Override
    public Object get() {
        return value;
    }
}
