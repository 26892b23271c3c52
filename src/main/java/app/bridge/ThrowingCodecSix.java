package app.bridge;

import app.descriptor.ProviderOptions;
import state.StateNames;

import static encoders.FieldProperties.propertiesOf;
import static encoders.FieldProperties.unmodifiable;
import static encoders.FieldProperties.withTag;

public final class ThrowingCodecSix implements ProviderOptions {
    public static final ThrowingCodecSix INSTANCE = new ThrowingCodecSix();

    @Override
    public final void encode(Object value, Object writer) {
        throw StateNames.unsupported(value);
    }
    
    static {
        unmodifiable(propertiesOf(IdentifiedLanguage.class, withTag(
            propertiesOf(IdentifiedLanguage.class, withTag(
                propertiesOf(IdentifiedLanguage.class, withTag(
                    propertiesOf(IdentifiedLanguage.class, withTag(
                        propertiesOf(IdentifiedLanguage.class, withTag(
                            propertiesOf(IdentifiedLanguage.class, new ValueCodec(1)),
                            2
                        )),
                        3
                    )),
                    4
                )),
                5
            )),
            6
        )));
    }
}
