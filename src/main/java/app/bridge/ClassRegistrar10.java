/*
 * Registers FieldNumber(1) inside three FieldProperty annotation layers as the class loads, and
 * exposes one shared ProviderOptions instance.
 */
package app.bridge;

import state.StateNames;
import app.descriptor.ProviderOptions;

import static app.bridge.Support.register;
import static app.bridge.Support.withAnnotation;
import static app.bridge.Support.withTag;

public final class ClassRegistrar10 implements ProviderOptions
{
    /**
     * Created before the static block runs, because static initializers execute in textual order.
     */
    public static final ClassRegistrar10 INSTANCE = new ClassRegistrar10();

    /**
     * The outermost tag, 3, equals the number of FieldProperty layers.
     */
    static
    {
        // Runs once at class load. FieldNumber(1) is innermost, then it is wrapped outward with 2
        // and 3 before going to register.
        register(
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
                    3)));
    }

    @Override
    public final void encode(Object registry, Object key)
    {
        // encode never completes normally; the exception comes from exceptionFor applied to
        // registry.
        throw StateNames.exceptionFor(registry);
    }
}
