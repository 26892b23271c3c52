/*
 * Reflection proxy handler that turns an onCompleted callback into shared outcomes for threads
 * waiting on lock. An argument whose class is resultType or a subtype stores a RuntimeException in
 * error; any other outcome sets result to true. Calls to any other method return null and change
 * nothing.
 */
package plugin.iflytek;

import checks.Checks;
import collections.ArrayUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicReference;

public final class CompletionListener implements InvocationHandler {

    public final AtomicReference result;
    public final Class resultType;
    public final AtomicReference error;
    public final Object lock;

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) {
        AtomicReference completed = this.result;
        Class errorType = this.resultType;
        AtomicReference failure = this.error;
        Object monitor = this.lock;

        if (Checks.areEqual(method.getName(), "onCompleted")) {
            Object argument;
            // A null args array is treated the same as a missing argument.
            if (args == null) {
                argument = null;
            } else {
                argument = ArrayUtils.getOrNull(0, args);
            }

            // No argument, or an argument not of resultType, counts as success.
            if (argument == null) {
                completed.set(Boolean.valueOf(true));
            } else if (errorType.isAssignableFrom(argument.getClass())) {
                Object description = null;
                try {
                    // A public no-arg getPlainDescription is used when it returns a String; a
                    // lookup or call failure, or another return type, falls back to toString.
                    Object value = argument.getClass().getMethod("getPlainDescription", new Class[0]).invoke(argument, new Object[0]);
                    if (value instanceof String) {
                        description = value;
                    }
                } catch (Throwable ignored) {
                    description = null;
                }
                if (description == null) {
                    description = argument.toString();
                }
                failure.set(new RuntimeException((String) description));
            } else {
                completed.set(Boolean.valueOf(true));
            }

            // Waiters are woken on every onCompleted call, after result or error has been set, so
            // a woken thread already sees the outcome.
            synchronized (monitor) {
                monitor.notifyAll();
            }
        }
        return null;
    }

    public CompletionListener(AtomicReference result, Class resultType, AtomicReference error, Object lock) {
        this.result = result;
        this.resultType = resultType;
        this.error = error;
        this.lock = lock;
    }
}
