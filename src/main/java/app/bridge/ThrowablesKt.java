/*
 * Records one throwable as suppressed by another, calling Throwable.addSuppressed directly or, on
 * platform levels below 19, through a reflectively held method.
 */
package app.bridge;

import compat.ReflectionHolder;
import lang.Checks;
import platform.SdkVersion;
import java.lang.reflect.Method;

public abstract class ThrowablesKt {
    public static void addSuppressedCompat(Throwable throwable, Throwable suppressed) {
        Checks.checkNotNull("<this>", throwable);
        Checks.checkNotNull("exception", suppressed);
        // Skipping self-suppression avoids the IllegalArgumentException addSuppressed throws for
        // it.
        if (throwable != suppressed) {
            Integer sdkVersion = SdkVersion.sdkInt;
            // A null sdkInt takes the direct call; below 19 with no reflective method, nothing is
            // recorded.
            if (sdkVersion != null && sdkVersion.intValue() < 19) {
                Method method = ReflectionHolder.addSuppressedMethod;
                if (method != null) {
                    try {
                        method.invoke(throwable, suppressed);
                    } catch (Throwable e) {
                        // Failures from invoke, such as InvocationTargetException, are rethrown
                        // unchecked.
                        throw sneakyThrow(e);
                    }
                }
            } else {
                throwable.addSuppressed(suppressed);
            }
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
