package app.bridge;

import app.descriptor.ProviderOptions;
import common.StateNames;

/**
 * Singleton ProviderOptions whose class load registers the deepest field description in this
 * package, ten levels nested, and whose encode always throws what StateNames.unsupported builds
 * from its first argument.
 */
public final class ThrowingBinderI implements ProviderOptions {
   public static final ThrowingBinderI INSTANCE;
   static {
      INSTANCE = new ThrowingBinderI();

      // Registers the field descriptions, each annotation type with its tag number.
      Class<FieldAnnotation> firstField = FieldAnnotation.class;
      Class<FieldAnnotation> secondField = FieldAnnotation.class;
      Class<FieldAnnotation> thirdField = FieldAnnotation.class;
      Class<FieldAnnotation> fourthField = FieldAnnotation.class;
      Class<FieldAnnotation> fifthField = FieldAnnotation.class;
      Class<FieldAnnotation> sixthField = FieldAnnotation.class;
      Class<FieldAnnotation> seventhField = FieldAnnotation.class;
      Class<FieldAnnotation> eighthField = FieldAnnotation.class;
      Class<FieldAnnotation> ninthField = FieldAnnotation.class;
      // Nine local Class references plus the outer FieldAnnotation.class make ten levels; reading
      // from the innermost FieldTag(1) outward, ninthField pairs with tag 9 and the outermost with
      // tag 10. Adding a level takes one more local, one more wrap and the next number.
      Support.register(Support.withAnnotation(FieldAnnotation.class,
            Support.withTag(Support.withAnnotation(ninthField,
            Support.withTag(Support.withAnnotation(eighthField,
            Support.withTag(Support.withAnnotation(seventhField,
            Support.withTag(Support.withAnnotation(sixthField,
            Support.withTag(Support.withAnnotation(fifthField,
            Support.withTag(Support.withAnnotation(fourthField,
            Support.withTag(Support.withAnnotation(thirdField,
            Support.withTag(Support.withAnnotation(secondField,
            Support.withTag(Support.withAnnotation(firstField, new FieldTag(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)), 9)), 10)));
   }

   @Override
   public final void encode(Object o, Object o2) {
      throw StateNames.unsupported(o);
   }
}
