/*
 * Registers, once at class load, a single Protobuf annotation around an attribute with tag 1. The
 * encode method accepts nothing.
 */
package proto.encoding;

import static app.bridge.Support.register;
import static app.bridge.Support.withAnnotation;

public final class ProtoChainEncoderC implements encoders.ObjectEncoder {
    public static final ProtoChainEncoderC INSTANCE = new ProtoChainEncoderC();

    static {
        register(withAnnotation(Protobuf.class, new ProtobufAttribute(1)));
    }

    @Override
    public void encode(Object object, Object context) {
        // Throws the noEncoder error built for whatever object is passed in.
        throw encoders.EncoderErrors.noEncoder(object);
    }
}
