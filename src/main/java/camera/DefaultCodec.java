/*
 * Holds only its kind. PreviewCodecSource creates kind 1 once and keeps returning that same
 * instance.
 */
package camera;

import messaging.MessageCodec;

/**
 * Codec of the camera Pigeon channels. Messages pass as objects, so the kind only tells the plain
 * codec (0, used while no api is bound) from the one a registrar hands out (1).
 */
public final class DefaultCodec implements MessageCodec {
    public final int kind;

    public DefaultCodec(int kind) {
        this.kind = kind;
    }
}
