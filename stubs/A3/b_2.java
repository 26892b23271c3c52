// Stand-in for a dependency-injection Provider (library internal): get() yields the value.
package A3;

public interface b_2 {
    Object get();
}
