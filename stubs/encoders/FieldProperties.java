// Stand-in for the encoder library's field-descriptor helpers: propertiesOf makes a field's
// property map (annotation type to annotation), withTag gives the next field's annotation of the
// same kind with another tag, unmodifiable builds the unmodifiable properties.
package encoders;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class FieldProperties {
    private FieldProperties() {
    }

    public static Map propertiesOf(Class<? extends Annotation> type, Object annotation) {
        Map properties = new HashMap();
        properties.put(type, annotation);
        return properties;
    }

    public static Object withTag(Map previous, int tag) {
        Object annotation = previous.values().iterator().next();
        try {
            return annotation.getClass().getConstructor(int.class).newInstance(tag);
        } catch (ReflectiveOperationException cause) {
            throw new IllegalArgumentException("Cannot tag " + annotation, cause);
        }
    }

    public static Map unmodifiable(Map properties) {
        return Collections.unmodifiableMap(new HashMap(properties));
    }
}
