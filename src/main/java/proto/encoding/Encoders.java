/*
 * Resolves the charset once in create, so a bad name fails there and not when the returned encoder
 * runs.
 */
package proto.encoding;

import java.nio.charset.Charset;

public final class Encoders {
    private Encoders() {
    }

    /** An encoder for the named charset; an unknown name throws. */
    public static Encoder create(String charsetName) {
        Charset charset = Charset.forName(charsetName);
        return text -> text.getBytes(charset);
    }
}
