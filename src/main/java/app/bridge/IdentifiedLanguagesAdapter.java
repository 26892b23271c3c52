package app.bridge;

import app.descriptor.EncoderContext;
import app.descriptor.FieldDescriptor;
import app.descriptor.ProviderOptions;

import java.io.IOException;

import static app.bridge.Support.register;
import static app.bridge.Support.withAnnotation;

public final class IdentifiedLanguagesAdapter implements ProviderOptions {
    public static final IdentifiedLanguagesAdapter INSTANCE = new IdentifiedLanguagesAdapter();

    @Override
    public final void encode(Object value, Object writer) throws IOException {
        IdentifiedLanguagesResult result = (IdentifiedLanguagesResult) value;
        ((EncoderContext) writer).add(IDENTIFIED_LANGUAGES, result.languages);
    }
    
    public static final FieldDescriptor IDENTIFIED_LANGUAGES =
        new FieldDescriptor("identifiedLanguages", register(withAnnotation(
            IdentifiedLanguage.class,
            new ValueCodec(1))));
}
