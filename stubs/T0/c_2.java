// Stand-in for a Media3 source that a listener is told about.
package T0;

public final class c_2 {
}
