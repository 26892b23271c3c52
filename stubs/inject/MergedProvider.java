// Stand-in for a merged library Provider: kind says which one, get() yields the value it holds.
package inject;

public final class MergedProvider implements Provider {
    private final Object value;

    public MergedProvider(int kind, Object value) {
        this.value = value;
    }

    @Override
    public Object get() {
        return value;
    }
}
