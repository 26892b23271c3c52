// Stand-in for CameraX's audio stream wrapper: it holds the stream state.
package app.audiosource;

public final class AudioStreamHolder {
    public AudioStreamState streamState;
}
