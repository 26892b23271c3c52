// Stand-in for the media library's frame timing: frames per second and the frame count.
package support;

public class FrameClock {
    public long rate;
    public long totalFrames;
}
