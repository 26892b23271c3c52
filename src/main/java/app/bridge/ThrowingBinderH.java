package app.bridge;

import app.descriptor.ProviderOptions;
import common.StateNames;

public final class ThrowingBinderH implements ProviderOptions {
   public static final ThrowingBinderH INSTANCE;
   static {
      INSTANCE = new ThrowingBinderH();

      // Registers the field description of the annotation type with tag number 1.
      Support.register(Support.withAnnotation(FieldAnnotation.class, new FieldTag(1)));
   }

   /**
    * Every call throws whatever StateNames.unsupported builds for obj; obj2 is never read.
    */
   @Override
   public final void encode(Object obj, Object obj2) {
      throw StateNames.unsupported(obj);
   }
}
