/*
 * Singleton ProviderOptions whose class load registers a three-level field description, with
 * firstField on tag 1, secondField on tag 2 and the outer FieldAnnotation.class on tag 3. Its
 * encode always throws what StateNames.unsupported returns for its first argument.
 */
package app.bridge;

import app.descriptor.ProviderOptions;
import common.StateNames;

public final class ThrowingBinderD implements ProviderOptions {
   public static final ThrowingBinderD INSTANCE;
   static {
      INSTANCE = new ThrowingBinderD();

      // Registers the field descriptions, each annotation type with its tag number.
      Class<FieldAnnotation> firstField = FieldAnnotation.class;
      Class<FieldAnnotation> secondField = FieldAnnotation.class;
      Support.register(Support.withAnnotation(FieldAnnotation.class,
            Support.withTag(Support.withAnnotation(secondField,
            Support.withTag(Support.withAnnotation(firstField, new FieldTag(1)), 2)), 3)));
   }

   @Override
   public final void encode(Object obj, Object obj2) {
      throw StateNames.unsupported(obj);
   }
}
