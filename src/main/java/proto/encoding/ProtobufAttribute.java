/*
 * Implements the Protobuf annotation interface by hand and carries an int tag, so an instance can
 * stand wherever a Protobuf annotation object is expected.
 */
package proto.encoding;

import java.lang.annotation.Annotation;

public final class ProtobufAttribute implements Protobuf {
    public final int tag;

    public ProtobufAttribute(int tag) {
        this.tag = tag;
    }

    @Override
    public final Class<? extends Annotation> annotationType() {
        return Protobuf.class;
    }

    @Override
    public final boolean equals(Object o) {
        // Identity returns true at once; otherwise equality rests on the tag alone, because the
        // encoding check always passes.
        if (this != o) {
            if (o instanceof Protobuf) {
                // Any Protobuf that is not a ProtobufAttribute raises ClassCastException here
                // instead of returning false.
                ProtobufAttribute other = (ProtobufAttribute) (Protobuf) o;
                int otherTag = other.tag;
                if (this.tag == otherTag) {
                    IntEncoding encoding = IntEncoding.DEFAULT;
                    if (encoding.equals(encoding)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Enum hash codes are identity-based, so this term can change between runs but stays fixed
        // within one; tag 1 gives (1 ^ 0xde0d66) plus that term.
        int encodingHash = IntEncoding.DEFAULT.hashCode() ^ 0x79ad669e;
        return (tag ^ 0xde0d66) + encodingHash;
    }

    @Override
    public final String toString() {
        // Nothing separates the tag from intEncoding, so tag 1 ends as (tag=1intEncoding=DEFAULT).
        return "@com.google.firebase.encoders.proto.Protobuf(tag=" + tag + "intEncoding=" + IntEncoding.DEFAULT + ")";
    }
}
