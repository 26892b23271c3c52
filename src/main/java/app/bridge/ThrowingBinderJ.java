/*
 * Singleton ProviderOptions whose encode always throws the StateNames.unsupported result for its
 * first argument, and whose class load registers a five-level field description.
 */
package app.bridge;

import app.descriptor.ProviderOptions;
import common.StateNames;

public final class ThrowingBinderJ implements ProviderOptions {
   public static final ThrowingBinderJ INSTANCE;
   static {
      INSTANCE = new ThrowingBinderJ();

      // Registers the field descriptions, each annotation type with its tag number.
      Class<FieldAnnotation> firstField = FieldAnnotation.class;
      Class<FieldAnnotation> secondField = FieldAnnotation.class;
      Class<FieldAnnotation> thirdField = FieldAnnotation.class;
      Class<FieldAnnotation> fourthField = FieldAnnotation.class;
      // Reading outward from FieldTag(1), firstField to fourthField take tags 1 to 4 and the outer
      // FieldAnnotation.class takes tag 5.
      Support.register(Support.withAnnotation(FieldAnnotation.class,
            Support.withTag(Support.withAnnotation(fourthField,
            Support.withTag(Support.withAnnotation(thirdField,
            Support.withTag(Support.withAnnotation(secondField,
            Support.withTag(Support.withAnnotation(firstField, new FieldTag(1)), 2)), 3)), 4)), 5)));
   }
   @Override
   public final void encode(Object obj, Object obj2) {
      throw StateNames.unsupported(obj);
   }
}
