/*
 * Each add returns the context so field writes can be chained. Either may throw IOException from
 * the output.
 */
package app.descriptor;

import java.io.IOException;

/**
 * Writes named fields of the object being encoded.
 */
public interface EncoderContext {
   EncoderContext add(FieldDescriptor field, Object value) throws IOException;

   EncoderContext add(FieldDescriptor field, long value) throws IOException;
}
