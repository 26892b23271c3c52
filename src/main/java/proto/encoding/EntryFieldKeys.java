/*
 * Builds each descriptor once with a single-entry annotation map from the Protobuf annotation type
 * to its attribute, so every user shares the same two instances.
 */
package proto.encoding;

import java.util.Collections;

import app.descriptor.FieldDescriptor;

/**
 * Fields of a map entry: the key is tag 1, the value tag 2.
 */
public final class EntryFieldKeys {
    public static final FieldDescriptor KEY =
            new FieldDescriptor("key", Collections.singletonMap(Protobuf.class, new ProtobufAttribute(1)));
    public static final FieldDescriptor VALUE =
            new FieldDescriptor("value", Collections.singletonMap(Protobuf.class, new ProtobufAttribute(2)));

    private EntryFieldKeys() {
    }
}
