package proto.encoding;

import ai.onnxruntime.b_2;

public final class ProtoChainEncoderH implements encoders.ObjectEncoder {
    public static final ProtoChainEncoderH INSTANCE = new ProtoChainEncoderH();

    static {
        // Runs once at class load: tag 1, then wrapped with 2, then 3.
        b_2.A(b_2.s(Protobuf.class,
                b_2.g(b_2.s(Protobuf.class,
                b_2.g(b_2.s(Protobuf.class, new ProtobufAttribute(1)), 2)), 3)));
    }

    @Override
    public void encode(Object object, Object context) {
        // Never returns normally; every call throws.
        throw encoders.EncoderErrors.noEncoder(object);
    }
}
