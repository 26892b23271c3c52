/*
 * Checks JsonValueWriter.encodeValue output for every value kind it handles, how ignoreNulls and
 * registry bindings change object output, and the errors for a non-String map key or a type with
 * no encoder. Every writer comes from writer(), which binds a Point encoder into the registry
 * before passing its encoder maps, fallback and null flag to the constructor.
 */
package app.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import app.descriptor.EncoderContext;
import app.descriptor.EncodingException;
import app.descriptor.FieldDescriptor;

import java.io.StringWriter;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonValueWriterTest {
    /**
     * The Point encoder always adds a null tag field, so the output shows whether null fields are
     * written or skipped.
     */
    private static JsonValueWriter writer(StringWriter out, EncoderRegistry registry, boolean ignoreNulls) {
        registry.bind(Point.class, (value, context) -> ((EncoderContext) context)
                .add(FieldDescriptor.of("x"), (long) ((Point) value).x)
                .add(FieldDescriptor.of("tag"), null));
        return new JsonValueWriter(out, registry.objectEncoders, registry.primitiveEncoders, registry.fallbackEncoder, ignoreNulls);
    }

    @Test
    public void eachBranchOfEncodeValue() throws Exception {
        StringWriter out = new StringWriter();
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("k", null);
        // Shows every branch in one list: a byte[] becomes Base64 (1, 2, 3 gives AQID) while other
        // primitive arrays become JSON arrays; boxed arrays, collections and maps nest; a Date
        // prints as UTC ISO-8601 with milliseconds; an enum prints its name.
        writer(out, new EncoderRegistry(), false).encodeValue(Arrays.asList(null, 1.5, new byte[] {1, 2, 3},
                new int[] {1}, new long[] {2}, new double[] {0.5}, new boolean[] {true}, new Integer[] {3, null},
                new Object[] {"s"}, Collections.singleton(7), map, new Point(4, 5), "str", new Date(0),
                TimeUnit.SECONDS, false));
        assertEquals("[null,1.5,\"AQID\",[1],[2],[0.5],[true],[3,null],[\"s\"],[7],{\"k\":null},{\"x\":4,\"tag\":null},"
                + "\"str\",\"1970-01-01T00:00:00.000Z\",\"SECONDS\",false]", out.toString());
    }

    @Test
    public void ignoreNullsAndBindOverridesDefault() throws Exception {
        StringWriter out = new StringWriter();
        EncoderRegistry registry = new EncoderRegistry();
        // Binding Date replaces its built-in string form, so the date is written as an object with
        // field t.
        registry.bind(Date.class, (value, context) -> ((EncoderContext) context).add(FieldDescriptor.of("t"), ((Date) value).getTime()));
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("a", null);
        map.put("p", new Point(1, 2));
        map.put("d", new Date(9));
        // With ignoreNulls, both the null map entry a and the Point's null tag field are left out.
        writer(out, registry, true).encodeValue(map);
        assertEquals("{\"p\":{\"x\":1},\"d\":{\"t\":9}}", out.toString());
    }

    @Test
    public void nonStringKeyAndUnknownTypeThrow() {
        JsonValueWriter writer = writer(new StringWriter(), new EncoderRegistry(), false);
        // An Integer key fails the String cast, and the ClassCastException is kept as the cause of
        // the EncodingException.
        EncodingException e = assertThrows(EncodingException.class, () -> writer.encodeValue(Collections.singletonMap(1, "x")));
        assertEquals("Only String keys are currently supported in maps, got 1 of type class java.lang.Integer instead.", e.getMessage());
        assertTrue(e.getCause() instanceof ClassCastException);

        JsonValueWriter other = writer(new StringWriter(), new EncoderRegistry(), false);
        // StringBuilder has neither a bound nor a built-in encoder, so encoding fails with a
        // message naming the class.
        e = assertThrows(EncodingException.class, () -> other.encodeValue(new StringBuilder("b")));
        assertEquals("Couldn't find encoder for type java.lang.StringBuilder", e.getMessage());
    }
}
