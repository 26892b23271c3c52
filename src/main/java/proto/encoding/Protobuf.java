/*
 * An annotation type with no members; ProtobufAttribute implements it directly.
 */
package proto.encoding;

public @interface Protobuf {
}
