/*
 * Holds the shared ContextHolder and MethodCall in static fields, with a kind fixed at
 * construction.
 */
package holders;

import calls.MethodCall;

/** The process-wide holder that ContextSingletons fills once, with the shared MethodCall. */
public final class ContextHolder {
    public static ContextHolder instance;
    public static MethodCall methodCall;

    /**
     * Set once at construction.
     */
    public final int kind;

    public ContextHolder(int kind) {
        this.kind = kind;
    }
}
