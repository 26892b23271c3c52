/*
 * Singleton ProviderOptions whose encode never returns normally: it throws what
 * StateNames.unsupported produces for the first argument. Loading the class registers, once, a
 * field description that nests FieldAnnotation with tag 1 inside FieldAnnotation with tag 2.
 */
package app.bridge;

import app.descriptor.ProviderOptions;
import common.StateNames;

public final class ThrowingBinderA implements ProviderOptions {
   public static final ThrowingBinderA INSTANCE;
   static {
      INSTANCE = new ThrowingBinderA();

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
