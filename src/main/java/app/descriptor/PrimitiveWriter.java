/*
 * Both writes return the writer so calls can be chained.
 */
package app.descriptor;

import java.io.IOException;

/**
 * Writes a bare value.
 */
public interface PrimitiveWriter {
   PrimitiveWriter write(String value) throws IOException;

   PrimitiveWriter write(boolean value) throws IOException;
}
