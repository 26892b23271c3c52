/*
 * context is typed Object, so each implementation casts it itself.
 */
package app.descriptor;

import java.io.IOException;

/**
 * Encodes an object's fields into the context it is given (an {@link EncoderContext}).
 */
public interface ProviderOptions {
   void encode(Object value, Object context) throws IOException;
}
