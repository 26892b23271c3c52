/*
 * Registers FieldNumber(1) wrapped in four FieldProperty annotation layers as the class loads, the
 * same shape as ClassRegistrar3, and provides one shared ProviderOptions instance.
 */
package app.bridge;

import state.StateNames;
import app.descriptor.ProviderOptions;

import static app.bridge.Support.register;
import static app.bridge.Support.withAnnotation;
import static app.bridge.Support.withTag;

public final class ClassRegistrar5 implements ProviderOptions {
    /**
     * Assigned ahead of the static block, because static initializers run in textual order.
     */
    public static final ClassRegistrar5 INSTANCE = new ClassRegistrar5();

    static {
        // Runs once at class load. FieldNumber(1) is innermost, then it is wrapped outward with 2,
        // 3 and 4 before going to register.
        register(
            withAnnotation(
                FieldProperty.class,
                withTag(
                    withAnnotation(
                        FieldProperty.class,
                        withTag(
                            withAnnotation(
                                FieldProperty.class,
                                withTag(
                                    withAnnotation(
                                        FieldProperty.class,
                                        new FieldNumber(1)),
                                    2)),
                            3)),
                    4)));
    }

    @Override
    public final void encode(Object registry, Object key) {
        // encode never completes normally: it throws the exception that exceptionFor builds from
        // registry.
        throw StateNames.exceptionFor(registry);
    }
}
