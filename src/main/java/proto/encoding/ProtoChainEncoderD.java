/*
 * At class load, registers a Protobuf annotation built from an attribute with tag 1 and wrapped
 * three more times, with tags 2, 3 and 4 from the inside out.
 */
package proto.encoding;

import static app.bridge.Support.register;
import static app.bridge.Support.withAnnotation;
import static app.bridge.Support.withTag;

public final class ProtoChainEncoderD implements encoders.ObjectEncoder {
    public static final ProtoChainEncoderD INSTANCE = new ProtoChainEncoderD();

    static {
        // This runs once, when the class first initializes, for example on the first read of
        // INSTANCE.
        register(withAnnotation(Protobuf.class,
                withTag(withAnnotation(Protobuf.class,
                withTag(withAnnotation(Protobuf.class,
                withTag(withAnnotation(Protobuf.class, new ProtobufAttribute(1)), 2)), 3)), 4)));
    }

    @Override
    public void encode(Object object, Object context) {
        // Every object is rejected through the noEncoder error.
        throw encoders.EncoderErrors.noEncoder(object);
    }
}
