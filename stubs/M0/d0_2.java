// Stand-in for Media3's VideoSize: the width and height of the video.
package M0;

public final class d0_2 {
    public final int a;
    public final int b;

    public d0_2(int a, int b) {
        this.a = a;
        this.b = b;
    }
}
