/*
 * Creates the codec lazily on the first getCodec call and returns that same instance afterwards.
 */
package camera;

import messaging.MessageCodec;

/** Registrar shared by the camera proxy apis; it hands out the one codec their channels use. */
public class PreviewCodecSource {
    private MessageCodec codec;

    public MessageCodec getCodec() {
        if (codec == null) {
            codec = new DefaultCodec(1);
        }
        return codec;
    }
}
