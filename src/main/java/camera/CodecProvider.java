/*
 * Supplies a codec through create; HostApi and CameraApi each keep a provider.
 */
package camera;

import messaging.MessageCodec;

/** Makes the codec that the channels of a host api are built with. */
public interface CodecProvider {
    MessageCodec create();
}
