// Stand-in for the encoder library's object encoder: a(value, context) writes value's fields.
package r4;

import java.io.IOException;

public interface d {
    void a(Object object, Object context) throws IOException;
}
