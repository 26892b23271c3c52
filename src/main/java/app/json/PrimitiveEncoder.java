package app.json;

import java.io.IOException;

import app.descriptor.PrimitiveWriter;
import app.descriptor.ValueEncoder;

/**
 * This class is used to create encoders for classes that represent primitives such as {@code
 * String} or {@code Boolean}. These can be encoded directly to the {@link PrimitiveWriter}.
 */
public final class PrimitiveEncoder implements ValueEncoder {
  /**
   * Type 0 writes strings. Any other type treats the value as a Boolean, so a mismatched value
   * fails with ClassCastException.
   */
  public static final PrimitiveEncoder STRING_ENCODER = new PrimitiveEncoder(0);
  public static final PrimitiveEncoder BOOLEAN_ENCODER = new PrimitiveEncoder(1);
  public final int type;

  public PrimitiveEncoder(int type) {
    this.type = type;
  }

  @Override
  public void encode(Object toEncode, Object encoderContext) throws IOException {
    switch (type) {
      case 0:
        {
          String value = (String) toEncode;
          PrimitiveWriter primitiveWriter = (PrimitiveWriter) encoderContext;
          // Reading the shared date encoder makes sure EncoderRegistry is initialized.
          DateEncoder dateEncoder = EncoderRegistry.DATE_ENCODER;
          primitiveWriter.write(value);
          return;
        }
      default:
        {
          Boolean value = (Boolean) toEncode;
          PrimitiveWriter primitiveWriter1 = (PrimitiveWriter) encoderContext;
          // This read only forces EncoderRegistry to initialize; the encoder itself is unused.
          DateEncoder dateEncoder = EncoderRegistry.DATE_ENCODER;
          primitiveWriter1.write(value);
          return;
        }
    }
  }
}
