/*
 * Three integer-encoding constants; ProtobufAttribute in this package only ever uses DEFAULT.
 */
package proto.encoding;

public enum IntEncoding {
    DEFAULT,
    SIGNED,
    FIXED;

    IntEncoding() {
    }

}
