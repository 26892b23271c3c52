/*
 * At class load, registers a Protobuf annotation built from an attribute with tag 1 and wrapped
 * twice more, with tags 2 and then 3.
 */
package proto.encoding;

import static app.bridge.Support.register;
import static app.bridge.Support.withAnnotation;
import static app.bridge.Support.withTag;

public final class ProtoChainEncoderO implements encoders.ObjectEncoder {
    public static final ProtoChainEncoderO INSTANCE = new ProtoChainEncoderO();

    static {
        // This runs once, when the class first initializes, for example on the first read of
        // INSTANCE.
        register(withAnnotation(Protobuf.class,
                withTag(withAnnotation(Protobuf.class,
                withTag(withAnnotation(Protobuf.class, new ProtobufAttribute(1)), 2)), 3)));
    }

    @Override
    public void encode(Object object, Object context) {
        // Every object is rejected by throwing the noEncoder error built for it.
        throw encoders.EncoderErrors.noEncoder(object);
    }
}
