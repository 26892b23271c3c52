package proto.encoding;

import ai.onnxruntime.b_2;

public final class ProtoChainEncoderQ implements encoders.ObjectEncoder {
    public static final ProtoChainEncoderQ INSTANCE = new ProtoChainEncoderQ();

    static {
        // Runs once at class load: tag 1, then wrapped with 2, 3, 4 and 5, innermost first.
        b_2.A(b_2.s(Protobuf.class,
                b_2.g(b_2.s(Protobuf.class,
                b_2.g(b_2.s(Protobuf.class,
                b_2.g(b_2.s(Protobuf.class,
                b_2.g(b_2.s(Protobuf.class, new ProtobufAttribute(1)), 2)), 3)), 4)), 5)));
    }

    @Override
    public void encode(Object object, Object context) {
        // Never returns normally; every call throws.
        throw encoders.EncoderErrors.noEncoder(object);
    }
}
