/*
 * Keeps two encoder tables keyed by exact class: objectEncoders for types written as JSON objects,
 * and primitiveEncoders for types written as bare values. The constructor seeds String, Boolean
 * and Date as primitives, and bind adds object encoders. Each registration removes the class from
 * the other table, so a class sits in at most one table and the latest registration wins.
 */
package app.json;

import java.util.Date;
import java.util.HashMap;

import app.descriptor.ProviderOptions;

import registry.TypeBinder;

public final class EncoderRegistry implements TypeBinder {
    public final HashMap objectEncoders;
    public final FallbackEncoder fallbackEncoder;
    public final HashMap primitiveEncoders;
    public boolean strictMode;

    public EncoderRegistry() {
        HashMap objects = new HashMap();
        this.objectEncoders = objects;
        this.primitiveEncoders = new HashMap();
        this.fallbackEncoder = FallbackEncoder.INSTANCE;
        this.strictMode = false;
        this.primitiveEncoders.put(String.class, PrimitiveEncoder.STRING_ENCODER);
        this.objectEncoders.remove(String.class);
        this.primitiveEncoders.put(Boolean.class, PrimitiveEncoder.BOOLEAN_ENCODER);
        this.objectEncoders.remove(Boolean.class);
        // DATE_ENCODER is static, so it is already set when the constructor reads it.
        DateEncoder dateEncoder = DATE_ENCODER;
        this.primitiveEncoders.put(Date.class, dateEncoder);
        this.objectEncoders.remove(Date.class);
    }

    @Override
    public final TypeBinder bind(Class clazz, ProviderOptions encoder) {
        this.objectEncoders.put(clazz, encoder);
        this.primitiveEncoders.remove(clazz);
        // Returning this lets bind calls be chained.
        return this;
    }

    public static final DateEncoder DATE_ENCODER = new DateEncoder();
}
