/*
 * Swaps single characters with String.replace, which gives back the same text when oldChar does
 * not occur.
 */
package text;

public final class StringReplacer {
  private StringReplacer() {}

  /** Replaces every occurrence of oldChar with newChar, e.g. "en_US" with '_' to '-' gives "en-US". */
  public static String replace(String text, char oldChar, char newChar) {
    return text.replace(oldChar, newChar);
  }
}
