/*
 * Pairs a name with a map of properties keyed by annotation type, and getAnnotation looks an entry
 * up by its Class key and casts it. Equality and hashing use both fields, so two descriptors match
 * only when their names and property maps are equal. of gives an empty map, and builder hands the
 * name to a MergedHolder.
 */
package app.descriptor;

import holders.MergedHolder;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor {
   public final String name;
   public final Map properties;

   public FieldDescriptor(String name, Map properties) {
      this.name = name;
      this.properties = properties;
   }

   public static MergedHolder builder(String name) {
      return new MergedHolder(name);
   }

   public static FieldDescriptor of(String name) {
      return new FieldDescriptor(name, Collections.EMPTY_MAP);
   }

   public final Annotation getAnnotation(Class type) {
      // Returns null when no entry exists for the type. A stored value that is not an Annotation
      // fails the cast with ClassCastException.
      return (Annotation)this.properties.get(type);
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof FieldDescriptor)) {
         return false;
      } else {
         FieldDescriptor descriptor = (FieldDescriptor)other;
         return this.name.equals(descriptor.name) && this.properties.equals(descriptor.properties);
      }
   }

   @Override
   public final int hashCode() {
      // Example: a name with an empty map hashes to 0 plus the name's hash times 31, so equal
      // descriptors get equal hashes.
      return this.properties.hashCode() + this.name.hashCode() * 31;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("FieldDescriptor{name=");
      builder.append(this.name);
      builder.append(", properties=");
      builder.append(this.properties.values());
      builder.append("}");
      return builder.toString();
   }
}
