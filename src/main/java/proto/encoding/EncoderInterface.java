package proto.encoding;

/**
 * Marks the encoder objects built on {@link AbstractEncoderBase}.
 */
public interface EncoderInterface {
}
