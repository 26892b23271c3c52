/*
 * Static helpers that turn a null value or an unset property into an exception whose message names
 * it, plus a null-tolerant equality test.
 */
package app.runtime;

/**
 * Null and equality checks for the overlay code.
 */
public final class Checks {
   private Checks() {
   }

   public static void requireParameter(String name, Object value) {
      if (value == null) {
         throw new NullPointerException("Parameter specified as non-null is null: " + name);
      }
   }

   public static void requireValue(String expression, Object value) {
      if (value == null) {
         throw new NullPointerException(expression + " must not be null");
      }
   }

   /**
    * Always throws IllegalStateException; it never returns normally.
    */
   public static void throwUninitialized(String name) {
      throw new IllegalStateException("lateinit property " + name + " has not been initialized");
   }

   public static boolean areEqual(Object first, Object second) {
      // Null equals only null; otherwise the first argument's equals decides.
      return first == null ? second == null : first.equals(second);
   }
}
