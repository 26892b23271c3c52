/*
 * A descriptor's properties start as a one-entry map keyed by annotation type. Each next field's
 * annotation is rebuilt from that map with a new tag, and a frozen copy is what gets registered.
 */
package app.bridge;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Small helpers of the project's own classes.
 */
public final class Support {
    private Support() {
    }

    /** The property map of one field: the annotation under its type. */
    public static Map withAnnotation(Class<? extends Annotation> type, Object annotation) {
        Map properties = new HashMap();
        properties.put(type, annotation);
        return properties;
    }

    /** The next field's annotation: the one in previous, made again with the given tag. */
    public static Object withTag(Map previous, int tag) {
        // Only the first value is used. An empty map makes next throw NoSuchElementException.
        Object annotation = previous.values().iterator().next();
        try {
            // The annotation class needs a public constructor taking one int, as FieldTag has. Any
            // reflective failure comes out as IllegalArgumentException.
            return annotation.getClass().getConstructor(int.class).newInstance(tag);
        } catch (ReflectiveOperationException cause) {
            throw new IllegalArgumentException("Cannot tag " + annotation, cause);
        }
    }

    /** The unmodifiable properties of a field descriptor. */
    public static Map register(Map properties) {
        // Copied first, so later edits to properties do not show in the registered map.
        return Collections.unmodifiableMap(new HashMap(properties));
    }

    /** A range message: the first label, from, the second label, to. */
    public static String formatRange(int from, int to, String fromLabel, String toLabel) {
        // Plain concatenation with no separators: labels "from " and " to " with 1 and 5 give
        // "from 1 to 5".
        return fromLabel + from + toLabel + to;
    }

    /** Appends value and tail to builder and gives the text. */
    public static String appendTail(StringBuilder builder, String value, String tail) {
        return builder.append(value).append(tail).toString();
    }
}
