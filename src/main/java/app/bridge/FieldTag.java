/*
 * Two instances are equal and hash alike exactly when their tags match. annotationType reports
 * FieldAnnotation, so descriptors keyed by that type compare by tag.
 */
package app.bridge;

import java.lang.annotation.Annotation;

/**
 * Runtime value of FieldAnnotation carrying a field tag.
 */
public final class FieldTag implements FieldAnnotation {
    public final int tag;

    public FieldTag(int tag) {
        this.tag = tag;
    }

    @Override
    public final Class<? extends Annotation> annotationType() {
        return FieldAnnotation.class;
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof FieldTag && ((FieldTag) o).tag == tag;
    }

    @Override
    public final int hashCode() {
        return tag;
    }
}
