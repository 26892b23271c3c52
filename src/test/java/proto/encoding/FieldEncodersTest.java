/*
 * Covers parts of the proto encoding support. These are the equality, hashing and text form of
 * field descriptors, and the map entry encoder writing key then value and rejecting other types.
 * They also include a set of encoder classes that each expose an INSTANCE and throw for Integer
 * input, and a Parcelable round trip that keeps nulls and array length.
 */
package proto.encoding;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.os.Parcel;

import app.descriptor.FieldDescriptor;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FieldEncodersTest {
    @Test
    public void descriptorsCompareByNameAndAnnotations() {
        // A descriptor built from a name alone has no Protobuf annotation.
        assertNull(FieldDescriptor.of("key").getAnnotation(Protobuf.class));
        assertEquals(new ProtobufAttribute(1), EntryFieldKeys.KEY.getAnnotation(Protobuf.class));
        // Equality and hash come from the name plus the properties, so a descriptor built by hand
        // with the same tag equals the constant.
        FieldDescriptor same = new FieldDescriptor("key", Collections.singletonMap(Protobuf.class, new ProtobufAttribute(1)));
        assertEquals(EntryFieldKeys.KEY, same);
        assertEquals(EntryFieldKeys.KEY.hashCode(), same.hashCode());
        assertNotEquals(EntryFieldKeys.KEY, EntryFieldKeys.VALUE);
        assertEquals("FieldDescriptor{name=key, properties=[@com.google.firebase.encoders.proto.Protobuf(tag=1intEncoding=DEFAULT)]}",
                EntryFieldKeys.KEY.toString());
    }

    @Test
    public void mapEntryWritesKeyThenValueOtherTypesThrow() throws Exception {
        List<Object> written = new ArrayList<>();
        // Records each field as "name=value" instead of encoding bytes; only add(FieldDescriptor,
        // Object) is overridden.
        encoders.ObjectEncoderContext context = new encoders.ObjectEncoderContext() {
            public encoders.ObjectEncoderContext add(FieldDescriptor field, Object value) {
                written.add(field.name + "=" + value);
                return this;
            }
        };
        // A Map.Entry is written as the key field, then the value field.
        new MapEntryEncoder(0).encode(new AbstractMap.SimpleEntry<>("k", 2), context);
        assertEquals(List.of("key=k", "value=2"), written);
        // A String is not an entry, and the exception names the value's class.
        assertEquals("Couldn't find encoder for type java.lang.String",
                assertThrows(encoders.EncodingException.class, () -> new MapEntryEncoder(1).encode("s", context)).getMessage());
    }

    @Test
    public void loadingRegistersEveryEncoderAndEncodeThrows() throws Exception {
        List<String> names = new ArrayList<>();
        // Builds 48 names: ten registrars, ten binders A to J, seven codecs and twenty-one chain
        // encoders A to U.
        for (int i = 1; i <= 10; i++) {
            names.add("app.bridge.ClassRegistrar" + i);
        }
        for (char c = 'A'; c <= 'J'; c++) {
            names.add("app.bridge.ThrowingBinder" + c);
        }
        for (String n : new String[] {"One", "Two", "Three", "Four", "Five", "Six", "Seven"}) {
            names.add("app.bridge.ThrowingCodec" + n);
        }
        for (char c = 'A'; c <= 'U'; c++) {
            names.add("proto.encoding.ProtoChainEncoder" + c);
        }
        for (String name : names) {
            // Passing true runs the static initializers, which must have set INSTANCE by the time
            // it is read.
            Class<?> cls = Class.forName(name, true, getClass().getClassLoader());
            Object instance = cls.getField("INSTANCE").get(null);
            assertNotNull(name, instance);
            Method encode = cls.getMethod("encode", Object.class, Object.class);
            // Reflection wraps what encode throws in InvocationTargetException, so the message is
            // read from its cause; the class name is the assertion message so a failure shows
            // which class broke.
            InvocationTargetException e = assertThrows(InvocationTargetException.class, () -> encode.invoke(instance, 1, null));
            assertEquals(name, "No encoder for java.lang.Integer", e.getCause().getMessage());
        }
    }

    @Test
    public void parcelablesRoundTrip() {
        // Mixes a null array element, null fields and a boolean to check that each one survives
        // the trip.
        ParcelableConfig config = new ParcelableConfig(new ConfigItem[] {new ConfigItem(), null},
                new ParcelableBounds(1, 2, 3, 4, 0.5f), null, "label", 1.5f, null, true);
        Parcel parcel = Parcel.obtain();
        config.writeToParcel(parcel, 0);
        // The extra int after the object shows that reading consumes exactly the bytes written;
        // reading too few or too many would put 77 in the wrong place.
        parcel.writeInt(77);
        // Rewinds the parcel so reading starts at the first written byte.
        parcel.setDataPosition(0);
        ParcelableConfig read = ParcelableConfig.CREATOR.createFromParcel(parcel);
        assertEquals(77, parcel.readInt());
        parcel.recycle();
        assertEquals(2, read.items.length);
        assertNotNull(read.items[0]);
        assertNull(read.items[1]);
        assertArrayEquals(new float[] {1, 2, 3, 4, 0.5f},
                new float[] {read.first.left, read.first.top, read.first.right, read.first.bottom, read.first.ratio}, 0);
        assertNull(read.second);
        assertEquals("label", read.label);
        assertEquals(1.5f, read.weight, 0);
        assertNull(read.description);
        assertEquals(true, read.enabled);
    }
}
