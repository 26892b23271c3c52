// Stand-in for the encoder library's field-descriptor helpers (not part of the onnxruntime jar):
// q/s make a field's property map (annotation type to annotation), e/g give the next field's
// annotation of the same kind with another tag, t/A build the unmodifiable properties.
package ai.onnxruntime;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class b_2 {
    private b_2() {
    }

    public static Map q(Class<? extends Annotation> type, Object annotation) {
        Map properties = new HashMap();
        properties.put(type, annotation);
        return properties;
    }

    public static Map s(Class<? extends Annotation> type, Object annotation) {
        return q(type, annotation);
    }

    public static Object e(Map previous, int tag) {
        Object annotation = previous.values().iterator().next();
        try {
            return annotation.getClass().getConstructor(int.class).newInstance(tag);
        } catch (ReflectiveOperationException cause) {
            throw new IllegalArgumentException("Cannot tag " + annotation, cause);
        }
    }

    public static Object g(Map previous, int tag) {
        return e(previous, tag);
    }

    public static Map t(Map properties) {
        return Collections.unmodifiableMap(new HashMap(properties));
    }

    public static Map A(Map properties) {
        return t(properties);
    }
}
