// Stand-in for a Compose/foundation callback that receives a D.Q0_2.
package D;

public interface N0_2 {
    void a(Q0_2 value);
}
