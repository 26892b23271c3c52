// Stand-in for the encoder library's object encoder context: d(field, value) adds one field.
package r4;

import java.io.IOException;

import app.descriptor.FieldDescriptor;

public interface e_2 {
    e_2 d(FieldDescriptor field, Object value) throws IOException;
}
