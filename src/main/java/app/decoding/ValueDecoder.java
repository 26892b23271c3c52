/*
 * Decodes typed values from a ByteReader, where a type code chooses how the following bytes are
 * read. decodeValue dispatches on the code and recurses for objects, maps and arrays, while
 * decodeMap and decodeString are shared by those branches. initialCapacity bounds how much each
 * collection preallocates. The reader's offset advances as each part is read, so values must be
 * decoded in stream order.
 */
package app.decoding;

import payload.TagPayloadReader;

import bytes.ByteReader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import output.TrackOutput;

public final class ValueDecoder extends TagPayloadReader {
   public long baseValue;
   public long[] longValues;
   public long[] timeValues;

   public ValueDecoder(TrackOutput env) {
      super(env);
   }

   public static Serializable decodeValue(int typeCode, ByteReader reader) {
      switch(typeCode) {
         case 0:
            // Code 0 is a double stored as its raw 64-bit pattern, read as a long and converted
            // bit for bit.
            return Double.longBitsToDouble(reader.readLong());
         case 1:
            // Only a byte value of 1 counts as true, and any other value gives false.
            return reader.readType() == 1;
         case 2:
            return decodeString(reader);
         case 3:
            HashMap map = new HashMap();

            // Entries continue until a value type of 9 ends the object.
            while(true) {
               String key = decodeString(reader);
               int valueType = reader.readType();
               if (valueType == 9) {
                  return map;
               }

               // Null results, which come from unhandled type codes, are not stored in the map.
               Serializable value = decodeValue(valueType, reader);
               if (value != null) {
                  map.put(key, value);
               }
            }
         // Codes 4 to 7, 9 and any unlisted code return null without reading further bytes.
         case 4:
         case 5:
         case 6:
         case 7:
         case 9:
         default:
            return null;
         case 8:
            return decodeMap(reader);
         case 10:
            int size = reader.readInt();
            // A negative count gives capacity 0, and the loop then runs zero times.
            ArrayList array = new ArrayList(initialCapacity(size, reader));

            for(int index = 0; index < size; ++index) {
               Serializable element = decodeValue(reader.readType(), reader);
               if (element != null) {
                  array.add(element);
               }
            }

            return array;
         case 11:
            // The double is taken as milliseconds since the epoch and truncated to a long, and the
            // two bytes after it are skipped unread.
            Date date = new Date((long)Double.longBitsToDouble(reader.readLong()));
            reader.skip(2);
            return date;
      }
   }

   /**
    * Reads an entry count, then that many key/value pairs, so it stops on the count rather than on
    * an end marker as the code 3 branch does.
    */
   public static HashMap decodeMap(ByteReader reader) {
      int size = reader.readInt();
      HashMap map = new HashMap(initialCapacity(size, reader));

      for(int i = 0; i < size; ++i) {
         String key = decodeString(reader);
         Serializable value = decodeValue(reader.readType(), reader);
         if (value != null) {
            map.put(key, value);
         }
      }

      return map;
   }

   private static int initialCapacity(int size, ByteReader reader) {
      // Caps preallocation at the bytes still unread. For example, size 1000 with 12 bytes left
      // gives 12, and size -3 gives 0.
      int remaining = reader.buffer.length - reader.offset;
      return Math.max(0, Math.min(size, remaining));
   }

   public static String decodeString(ByteReader reader) {
      // The start offset is saved before skip moves the reader past the text. For example, length
      // 5 at offset 10 builds the string from bytes 10 to 14 and leaves the offset at 15. The
      // bytes are decoded with the platform default charset.
      int length = reader.readLength();
      int offset = reader.offset;
      reader.skip(length);
      String result = new String(reader.buffer, offset, length);
      return result;
   }
}
