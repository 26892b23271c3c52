// Stand-in for Media3's consumer.
package functional;

public interface Sink {
    void accept(Object value);
}
