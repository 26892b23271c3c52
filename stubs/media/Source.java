// Stand-in for a Media3 source that a listener is told about.
package media;

public final class Source {
}
