/*
 * Singleton ProviderOptions with a two-level field registration (tags 1 and 2) done when the class
 * loads. Its encode ignores the second argument and always throws the exception that
 * StateNames.unsupported produces for the first.
 */
package app.bridge;

import app.descriptor.ProviderOptions;
import common.StateNames;

public final class ThrowingBinderB implements ProviderOptions {
   public static final ThrowingBinderB INSTANCE;
   static {
      INSTANCE = new ThrowingBinderB();

      // Registers the field descriptions, each annotation type with its tag number.
      Class<FieldAnnotation> firstField = FieldAnnotation.class;
      Support.register(Support.withAnnotation(FieldAnnotation.class,
            Support.withTag(Support.withAnnotation(firstField, new FieldTag(1)), 2)));
   }

   @Override
   public final void encode(Object obj, Object obj2) {
      throw StateNames.unsupported(obj);
   }
}
