/*
 * Two instances are equal and hash alike exactly when their tags match. annotationType reports
 * IdentifiedLanguage, so descriptors keyed by that type compare by tag.
 */
package app.bridge;

import java.lang.annotation.Annotation;

/**
 * Runtime value of IdentifiedLanguage carrying a field tag.
 */
public final class ValueCodec implements IdentifiedLanguage {
    public final int tag;

    public ValueCodec(int tag) {
        this.tag = tag;
    }

    @Override
    public final Class<? extends Annotation> annotationType() {
        return IdentifiedLanguage.class;
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof ValueCodec && ((ValueCodec) o).tag == tag;
    }

    @Override
    public final int hashCode() {
        return tag;
    }
}
