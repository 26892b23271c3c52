// Stand-in for a dependency-injection Provider (library internal): get() yields the value.
package inject;

public interface Provider {
    Object get();
}
