package proto.encoding;

import static encoders.FieldProperties.propertiesOf;
import static encoders.FieldProperties.unmodifiable;

public final class ProtoChainEncoderM implements encoders.ObjectEncoder {
    public static final ProtoChainEncoderM INSTANCE = new ProtoChainEncoderM();

    static {
        // Runs once at class load with a single tag 1.
        unmodifiable(propertiesOf(Protobuf.class, new ProtobufAttribute(1)));
    }

    @Override
    public void encode(Object object, Object context) {
        // Never returns; every call throws.
        throw encoders.EncoderErrors.noEncoder(object);
    }
}
