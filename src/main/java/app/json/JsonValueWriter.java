/*
 * Writes Java values as JSON through an Android JsonWriter, choosing the form by runtime type.
 * encodeValue is the recursive entry point. It handles null, numbers, arrays, collections and maps
 * itself. Otherwise it looks up the exact class in the object-encoder table, then in the
 * primitive-encoder table, then writes enums by name, and finally passes the value to the fallback
 * encoder. Registered encoders call back through add for named fields and through write for bare
 * values, which brings nested values back into encodeValue.
 */
package app.json;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

import app.descriptor.EncoderContext;
import app.descriptor.EncodingException;
import app.descriptor.FieldDescriptor;
import app.descriptor.PrimitiveWriter;
import app.descriptor.ProviderOptions;
import app.descriptor.ValueEncoder;

public final class JsonValueWriter implements EncoderContext, PrimitiveWriter {
    public final boolean ignoreNulls;
    public final Map objectEncoders;
    public final Map primitiveEncoders;
    public final ProviderOptions fallbackEncoder;
    public final JsonWriter writer;
    public final boolean isOpen;

    public JsonValueWriter(Writer writer, Map objectEncoders, Map primitiveEncoders, ProviderOptions fallbackEncoder, boolean ignoreNulls) {
        this.isOpen = true;
        JsonWriter jsonWriter = new JsonWriter(writer);
        this.writer = jsonWriter;
        this.objectEncoders = objectEncoders;
        this.primitiveEncoders = primitiveEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNulls = ignoreNulls;
    }

    /**
     * Throws IllegalStateException whenever isOpen is false.
     */
    public final void ensureOpen() {
        if (!isOpen) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }

    public JsonValueWriter encodeValue(Object encodable) throws IOException {
        JsonWriter out = this.writer;
        if (encodable == null) {
            out.nullValue();
            return this;
        }
        if (encodable instanceof Number) {
            out.value((Number) encodable);
            return this;
        }
        if (encodable.getClass().isArray()) {
            if (encodable instanceof byte[]) {
                ensureOpen();
                // A byte[] becomes one Base64 string rather than an array of numbers. Flag 2 is
                // NO_WRAP, so the string contains no line breaks.
                out.value(Base64.encodeToString((byte[]) encodable, 2));
                return this;
            }
            // Primitive arrays are written element by element. Number[] and other object arrays
            // recurse into encodeValue, so each element gets full dispatch, including null.
            out.beginArray();
            if (encodable instanceof int[]) {
                for (int element : (int[]) encodable) {
                    out.value(element);
                }
            } else if (encodable instanceof long[]) {
                for (long element : (long[]) encodable) {
                    ensureOpen();
                    out.value(element);
                }
            } else if (encodable instanceof double[]) {
                for (double element : (double[]) encodable) {
                    out.value(element);
                }
            } else if (encodable instanceof boolean[]) {
                for (boolean element : (boolean[]) encodable) {
                    out.value(element);
                }
            } else if (encodable instanceof Number[]) {
                for (Number number : (Number[]) encodable) {
                    encodeValue(number);
                }
            } else {
                for (Object element : (Object[]) encodable) {
                    encodeValue(element);
                }
            }
            out.endArray();
            return this;
        }
        if (encodable instanceof Collection) {
            Collection collection = (Collection) encodable;
            out.beginArray();
            for (Object item : collection) {
                encodeValue(item);
            }
            out.endArray();
            return this;
        }
        // Map entries become object members in the map's iteration order.
        if (encodable instanceof Map) {
            out.beginObject();
            Map map = (Map) encodable;
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                Object key = entry.getKey();
                try {
                    // The String cast throws for any other key type, and that failure is rethrown
                    // as an EncodingException naming the key and its class. For example, an
                    // Integer key 7 fails here.
                    encodeField((String) key, entry.getValue());
                } catch (ClassCastException cause) {
                    throw new EncodingException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", key, key.getClass()), cause);
                }
            }
            out.endObject();
            return this;
        }
        // The lookup uses getClass(), so a subclass of a registered type does not match. An object
        // encoder fills in the members between beginObject and endObject through add.
        ProviderOptions encoder = (ProviderOptions) this.objectEncoders.get(encodable.getClass());
        if (encoder != null) {
            out.beginObject();
            encoder.encode(encodable, this);
            out.endObject();
            return this;
        }
        // A primitive encoder writes a single bare value, such as a String via write(String), so
        // no object braces are added.
        ValueEncoder primitiveEncoder = (ValueEncoder) this.primitiveEncoders.get(encodable.getClass());
        if (primitiveEncoder != null) {
            primitiveEncoder.encode(encodable, this);
            return this;
        }
        // Enums with no registered encoder are written as their name() string.
        if (encodable instanceof Enum) {
            String name = ((Enum) encodable).name();
            ensureOpen();
            out.value(name);
            return this;
        }
        out.beginObject();
        // With the registry's FallbackEncoder, this call throws an EncodingException naming the
        // value's class.
        this.fallbackEncoder.encode(encodable, this);
        out.endObject();
        return this;
    }

    public JsonValueWriter encodeField(String fieldName, Object value) throws IOException {
        boolean ignoreNulls = this.ignoreNulls;
        JsonWriter out = this.writer;
        // With ignoreNulls, a null value omits both the name and the value, so the field is
        // absent. Otherwise the name is written and followed by JSON null.
        if (ignoreNulls) {
            if (value == null) {
                return this;
            }
            ensureOpen();
            out.name(fieldName);
            encodeValue(value);
            return this;
        }
        ensureOpen();
        out.name(fieldName);
        if (value == null) {
            out.nullValue();
            return this;
        }
        encodeValue(value);
        return this;
    }

    /**
     * Writes a bare string value, so it must be called where JsonWriter expects a value, such as
     * after a name or inside an array.
     */
    @Override
    public PrimitiveWriter write(String string) throws IOException {
        ensureOpen();
        writer.value(string);
        return this;
    }

    /**
     * Writes the name and a JSON number directly without going through encodeField. A long cannot
     * be null, so ignoreNulls plays no part here.
     */
    @Override
    public EncoderContext add(FieldDescriptor field, long value) throws IOException {
        String fieldName = field.name;
        ensureOpen();
        JsonWriter out = this.writer;
        out.name(fieldName);
        ensureOpen();
        out.value(value);
        return this;
    }

    @Override
    public PrimitiveWriter write(boolean value) throws IOException {
        ensureOpen();
        writer.value(value);
        return this;
    }

    /**
     * Delegates to encodeField, so ignoreNulls also applies to fields added by object encoders.
     */
    @Override
    public EncoderContext add(FieldDescriptor field, Object value) throws IOException {
        encodeField(field.name, value);
        return this;
    }
}
