package app.bridge;

import state.StateNames;
import app.descriptor.ProviderOptions;

import static encoders.FieldProperties.propertiesOf;
import static encoders.FieldProperties.unmodifiable;
import static encoders.FieldProperties.withTag;

public final class ClassRegistrar9 implements ProviderOptions {
    /**
     * Created before the static block below runs.
     */
    public static final ClassRegistrar9 INSTANCE = new ClassRegistrar9();

    static {
        // Runs once at class load. FieldNumber(1) is wrapped once with 2, then passed to unmodifiable.
        unmodifiable(
            propertiesOf(
                FieldProperty.class,
                withTag(
                    propertiesOf(
                        FieldProperty.class,
                        new FieldNumber(1)),
                    2)));
    }

    @Override
    public final void encode(Object registry, Object key) {
        // Never returns normally, and key is not read.
        throw StateNames.exceptionFor(registry);
    }
}
