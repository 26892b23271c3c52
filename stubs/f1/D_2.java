// Stand-in for Media3's MediaPeriodId.
package f1;

public final class D_2 {
}
