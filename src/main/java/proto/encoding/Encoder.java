/*
 * Text-to-bytes encoding behind one method, as built by Encoders.
 */
package proto.encoding;

/** Turns text into bytes. */
public interface Encoder {
    byte[] encode(String text);
}
