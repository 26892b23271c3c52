// Stand-in for CameraX's image input config keys.
package app.media;

public final class ImageInputOptions {
    public static final String INPUT_FORMAT = "camerax.core.imageInput.inputFormat";

    private ImageInputOptions() {
    }
}
