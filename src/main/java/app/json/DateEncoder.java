/*
 * One formatter per encoder is shared across calls, so every use of it locks on the formatter.
 */
package app.json;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.descriptor.PrimitiveWriter;
import app.descriptor.ValueEncoder;

/**
 * Writes a Date as an RFC 3339 string in UTC with milliseconds.
 */
public final class DateEncoder implements ValueEncoder {
    public final SimpleDateFormat format;

    public DateEncoder() {
        // The Z is a literal letter, which is correct only because the next line sets the zone to
        // UTC.
        format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public void encode(Object value, Object writer) throws IOException {
        String text;
        // SimpleDateFormat is not thread-safe.
        synchronized (format) {
            // value must be a Date, and anything else fails the cast before anything is written.
            text = format.format((Date) value);
        }
        ((PrimitiveWriter) writer).write(text);
    }
}
