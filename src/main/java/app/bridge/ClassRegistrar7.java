/*
 * Registers FieldNumber(1) inside two FieldProperty annotation layers at class load, and exposes
 * one shared ProviderOptions instance.
 */
package app.bridge;

import state.StateNames;
import app.descriptor.ProviderOptions;

import static app.bridge.Support.register;
import static app.bridge.Support.withAnnotation;
import static app.bridge.Support.withTag;

public final class ClassRegistrar7 implements ProviderOptions
{
    /**
     * Created first because static initializers run in textual order.
     */
    public static final ClassRegistrar7 INSTANCE = new ClassRegistrar7();

    static
    {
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
    public final void encode(Object objA, Object objB)
    {
        // Throws what exceptionFor builds from objA; encode never returns normally.
        throw StateNames.exceptionFor(objA);
    }
}
