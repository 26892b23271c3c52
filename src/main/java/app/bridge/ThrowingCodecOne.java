package app.bridge;

import app.descriptor.ProviderOptions;
import state.StateNames;

import static app.bridge.Support.register;
import static app.bridge.Support.withAnnotation;
import static app.bridge.Support.withTag;

public final class ThrowingCodecOne implements ProviderOptions {
    public static final ThrowingCodecOne INSTANCE = new ThrowingCodecOne();

    @Override
    public final void encode(Object value, Object writer) {
        throw StateNames.unsupported(value);
    }
    
    static {
        register(withAnnotation(IdentifiedLanguage.class, withTag(
            withAnnotation(IdentifiedLanguage.class, withTag(
                withAnnotation(IdentifiedLanguage.class, new ValueCodec(1)),
                2
            )),
            3
        )));
    }
}
