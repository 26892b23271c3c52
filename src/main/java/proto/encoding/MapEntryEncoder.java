package proto.encoding;

import java.io.IOException;
import java.util.Map;

/**
 * Only type 0 encodes anything: a Map.Entry as key and value fields.
 */
public final class MapEntryEncoder implements r4.d {

    public final int type;

    public MapEntryEncoder(int i) {
        this.type = i;
    }

    @Override
    public void a(Object object, Object context) throws IOException {
        switch (this.type) {
            case 0:
                {
                    Map.Entry entry = (Map.Entry) object;
                    r4.e_2 writer = (r4.e_2) context;
                    // The key is written before the value, each under its own field key.
                    writer.d(EntryFieldKeys.KEY, entry.getKey());
                    writer.d(EntryFieldKeys.VALUE, entry.getValue());
                    return;
                }
            default:
                // Any other type throws r4.b_2 naming the class; a null object throws
                // NullPointerException first.
                throw new r4.b_2("Couldn't find encoder for type ".concat(String.valueOf(object.getClass().getCanonicalName())));
        }
    }
}
