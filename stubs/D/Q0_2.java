// Stand-in for a Compose/foundation value handed to a D.N0_2.
package D;

public final class Q0_2 {
}
