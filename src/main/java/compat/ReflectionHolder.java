/*
 * Looks up Throwable.addSuppressed through reflection once, when the class loads, and shares the
 * result.
 */
package compat;

import java.lang.reflect.Method;

/** Throwable.addSuppressed looked up once; null where the runtime lacks it. */
public final class ReflectionHolder {
    private ReflectionHolder() {
    }

    /**
     * Resolved during class initialization, so the lookup runs once.
     */
    public static final Method addSuppressedMethod = find();

    private static Method find() {
        try {
            return Throwable.class.getMethod("addSuppressed", Throwable.class);
        } catch (NoSuchMethodException e) {
            // A runtime without the method leaves the field null, so callers must check for null
            // before they invoke it.
            return null;
        }
    }
}
