package app.json;

import app.descriptor.EncodingException;
import app.descriptor.ProviderOptions;

/**
 * Encoder that only throws an exception. Used as the default encoder when no other encoder is
 * registered for a type.
 */
public final class FallbackEncoder implements ProviderOptions {
  public static final FallbackEncoder INSTANCE = new FallbackEncoder();

  @Override
  public void encode(Object data, Object context) {
    // Reading the shared date encoder makes sure EncoderRegistry is initialized.
    DateEncoder dateEncoder = EncoderRegistry.DATE_ENCODER;
    // This always throws. A null data throws NullPointerException instead, because its class name
    // goes into the message.
    throw new EncodingException("Couldn't find encoder for type " + data.getClass().getCanonicalName());
  }
}
