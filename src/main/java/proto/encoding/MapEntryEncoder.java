/*
 * Encodes a Map.Entry as two named fields, key and value, onto an encoder context, with the branch
 * chosen by a type code fixed at construction.
 */
package proto.encoding;

import java.io.IOException;
import java.util.Map;

public final class MapEntryEncoder implements encoders.ObjectEncoder {

    /**
     * Only code 0 is handled in encode, so an encoder built with any other value rejects every
     * object.
     */
    public final int type;

    public MapEntryEncoder(int i) {
        this.type = i;
    }

    @Override
    public void encode(Object object, Object context) throws IOException {
        switch (this.type) {
            case 0:
                {
                    // These are unchecked casts: a non-entry object or a context of another class
                    // raises ClassCastException here.
                    Map.Entry entry = (Map.Entry) object;
                    encoders.ObjectEncoderContext writer = (encoders.ObjectEncoderContext) context;
                    // The key is added before the value, and both are passed to writer.add exactly
                    // as the entry returns them, including null.
                    writer.add(EntryFieldKeys.KEY, entry.getKey());
                    writer.add(EntryFieldKeys.VALUE, entry.getValue());
                    return;
                }
            default:
                // Any other type throws EncodingException naming the class; a null object throws
                // NullPointerException first.
                throw new encoders.EncodingException("Couldn't find encoder for type ".concat(String.valueOf(object.getClass().getCanonicalName())));
        }
    }
}
