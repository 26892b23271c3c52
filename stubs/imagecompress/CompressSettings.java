// Stand-in for an image-compress plugin's settings: printStackTraces turns on stack traces of failures.
package imagecompress;

public final class CompressSettings {
    public static boolean printStackTraces = false;
}
