/*
 * Builds big-endian binary input with a DataOutputStream and checks that ValueDecoder.decodeValue
 * turns each type code into the matching Java value. It also checks that the ByteReader offset
 * ends exactly after the bytes the value uses. The second test covers an unhandled code and a
 * negative array count.
 */
package app.decoding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import bytes.ByteReader;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class ValueDecoderTest {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);

    /**
     * Writes one entry header: a two-byte length, the key's bytes, then the value's type code; any
     * value bytes follow separately.
     */
    private void key(String key, int type) throws IOException {
        out.writeShort(key.length());
        out.writeBytes(key);
        out.writeByte(type);
    }

    @Test
    public void decodesEveryTypeCodeInStep() throws IOException {
        out.writeInt(9); // type 8: count-prefixed map of nine entries
        key("d", 0);
        out.writeDouble(2.5);
        key("b", 1);
        out.writeByte(1);
        key("s", 2);
        out.writeShort(2);
        out.writeBytes("hi");
        key("o", 3); // type 3: entries until an empty key with type 9; a null value is dropped
        key("n", 5);
        key("f", 1);
        out.writeByte(0);
        key("", 9);
        key("e", 8);
        out.writeInt(0);
        key("a", 10); // type 10: strict array, null elements dropped
        // Three elements, each with its own type byte: 0 with the double 3, then 6 with no
        // payload, which is dropped, then 2 with an empty string.
        out.writeInt(3);
        out.writeByte(0);
        out.writeDouble(3);
        out.writeByte(6);
        out.writeByte(2);
        out.writeShort(0);
        key("t", 11); // type 11: double milliseconds then two skipped bytes
        // 1000.9 ms becomes Date(1000) with the fraction dropped, and the following two bytes are
        // read past and ignored.
        out.writeDouble(1000.9);
        out.writeShort(0x7fff);
        // u (type 4) and z (type 7) consume no value bytes and are missing from the expected map.
        key("u", 4);
        key("z", 7);
        ByteReader reader = new ByteReader(bytes.toByteArray());

        Map<String, Object> expected = new HashMap<>();
        expected.put("d", 2.5);
        expected.put("b", true);
        expected.put("s", "hi");
        expected.put("o", Collections.singletonMap("f", false));
        expected.put("e", Collections.emptyMap());
        expected.put("a", Arrays.asList(3.0, ""));
        expected.put("t", new Date(1000));
        assertEquals(expected, ValueDecoder.decodeValue(8, reader));
        // An offset equal to the buffer length shows every written byte was consumed, and no more.
        assertEquals(reader.buffer.length, reader.offset);
    }

    @Test
    public void unknownCodeReadsNothingAndNegativeSizeIsEmpty() {
        // Code 12 is not handled, so it returns null with the offset still 0; the same four 0xff
        // bytes then read as a signed count of -1 for type 10, which gives an empty list after
        // consuming those four bytes.
        ByteReader reader = new ByteReader(new byte[] {(byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff});
        assertNull(ValueDecoder.decodeValue(12, reader));
        assertEquals(0, reader.offset);
        assertEquals(Collections.emptyList(), ValueDecoder.decodeValue(10, reader));
        assertEquals(4, reader.offset);
    }
}
