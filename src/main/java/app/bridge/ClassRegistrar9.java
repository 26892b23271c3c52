/*
 * Registers FieldNumber(1) inside two FieldProperty layers at class load, the same shape as
 * ClassRegistrar7, and exposes one shared ProviderOptions instance.
 */
package app.bridge;

import state.StateNames;
import app.descriptor.ProviderOptions;

import static app.bridge.Support.register;
import static app.bridge.Support.withAnnotation;
import static app.bridge.Support.withTag;

public final class ClassRegistrar9 implements ProviderOptions {
    /**
     * Assigned before the static block, as static initializers run in textual order.
     */
    public static final ClassRegistrar9 INSTANCE = new ClassRegistrar9();

    static {
        // Runs once at class load. FieldNumber(1) is wrapped once with 2, then passed to register.
        register(
            withAnnotation(
                FieldProperty.class,
                withTag(
                    withAnnotation(
                        FieldProperty.class,
                        new FieldNumber(1)),
                    2)));
    }

    @Override
    public final void encode(Object registry, Object key) {
        // Never returns normally; throws the exception built from registry.
        throw StateNames.exceptionFor(registry);
    }
}
