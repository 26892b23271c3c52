package app.bridge;

import ai.onnxruntime.b_2;
import app.descriptor.ProviderOptions;
import state.StateNames;

public final class ThrowingCodecThree implements ProviderOptions {
    public static final ThrowingCodecThree INSTANCE = new ThrowingCodecThree();

    @Override
    public final void encode(Object value, Object writer) {
        throw StateNames.unsupported(value);
    }
    
    static {
        b_2.A(b_2.q(IdentifiedLanguage.class, b_2.e(
            b_2.q(IdentifiedLanguage.class, b_2.e(
                b_2.q(IdentifiedLanguage.class, new ValueCodec(1)),
                2
            )),
            3
        )));
    }
}
