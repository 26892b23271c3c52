// Stand-in for the encoder library's object encoder: encode(value, context) writes value's fields.
package encoders;

import java.io.IOException;

public interface ObjectEncoder {
    void encode(Object object, Object context) throws IOException;
}
