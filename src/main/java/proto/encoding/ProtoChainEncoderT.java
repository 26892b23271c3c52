package proto.encoding;

import static encoders.FieldProperties.propertiesOf;
import static encoders.FieldProperties.unmodifiable;
import static encoders.FieldProperties.withTag;

public final class ProtoChainEncoderT implements encoders.ObjectEncoder {
    public static final ProtoChainEncoderT INSTANCE = new ProtoChainEncoderT();

    static {
        // Runs once at class load: tag 1, then wrapped with 2.
        unmodifiable(propertiesOf(Protobuf.class,
                withTag(propertiesOf(Protobuf.class, new ProtobufAttribute(1)), 2)));
    }

    @Override
    public void encode(Object object, Object context) {
        // Never returns normally; every call throws.
        throw encoders.EncoderErrors.noEncoder(object);
    }
}
