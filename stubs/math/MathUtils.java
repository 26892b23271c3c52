// Stand-in for the media library's clamp helper.
package math;

public final class MathUtils {
    private MathUtils() {
    }

    public static long clamp(long value, long min, long max) {
        return Math.max(min, Math.min(max, value));
    }
}
