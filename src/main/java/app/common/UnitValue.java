/*
 * The private constructor leaves INSTANCE as the only value, and toString prints Unit.
 */
package app.common;

/**
 * The single value a callback returns when it has nothing to return.
 */
public final class UnitValue {
   public static final UnitValue INSTANCE = new UnitValue();

   private UnitValue() {
   }

   @Override
   public String toString() {
      return "Unit";
   }
}
