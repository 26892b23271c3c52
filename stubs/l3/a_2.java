// Stand-in for an image-compress plugin's settings: c turns on stack traces of failures.
package l3;

public final class a_2 {
    public static boolean c = false;
}
