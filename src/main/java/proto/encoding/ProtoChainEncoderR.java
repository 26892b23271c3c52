package proto.encoding;

import ai.onnxruntime.b_2;

public final class ProtoChainEncoderR implements encoders.ObjectEncoder {
    public static final ProtoChainEncoderR INSTANCE = new ProtoChainEncoderR();

    static {
        // Runs once at class load: tag 1, then wrapped with 2 through 7, innermost first, in
        // ascending order.
        b_2.A(b_2.s(Protobuf.class,
                b_2.g(b_2.s(Protobuf.class,
                b_2.g(b_2.s(Protobuf.class,
                b_2.g(b_2.s(Protobuf.class,
                b_2.g(b_2.s(Protobuf.class,
                b_2.g(b_2.s(Protobuf.class,
                b_2.g(b_2.s(Protobuf.class, new ProtobufAttribute(1)), 2)), 3)), 4)), 5)), 6)), 7)));
    }

    @Override
    public void encode(Object object, Object context) {
        // Never returns normally; every call throws.
        throw encoders.EncoderErrors.noEncoder(object);
    }
}
