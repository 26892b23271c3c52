/*
 * writer is typed Object, so implementations such as DateEncoder cast it.
 */
package app.descriptor;

import java.io.IOException;

/**
 * Encodes a value as one bare value through the {@link PrimitiveWriter} it is given.
 */
public interface ValueEncoder {
   void encode(Object value, Object writer) throws IOException;
}
