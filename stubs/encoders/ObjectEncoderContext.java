// Stand-in for the encoder library's object encoder context: add(field, value) adds one field.
package encoders;

import java.io.IOException;

import app.descriptor.FieldDescriptor;

public interface ObjectEncoderContext {
    ObjectEncoderContext add(FieldDescriptor field, Object value) throws IOException;
}
