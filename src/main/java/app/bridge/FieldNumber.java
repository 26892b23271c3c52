/*
 * Two instances are equal and hash alike exactly when their tags match. annotationType reports
 * FieldProperty, so descriptors keyed by that type compare by tag.
 */
package app.bridge;

import java.lang.annotation.Annotation;

/**
 * Runtime value of FieldProperty carrying a field tag.
 */
public final class FieldNumber implements FieldProperty {
    public final int tag;

    public FieldNumber(int tag) {
        this.tag = tag;
    }

    @Override
    public final Class<? extends Annotation> annotationType() {
        return FieldProperty.class;
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof FieldNumber && ((FieldNumber) o).tag == tag;
    }

    @Override
    public final int hashCode() {
        return tag;
    }
}
