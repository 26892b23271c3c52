/*
 * Holds the text paint, direction heuristic, break strategy and hyphenation frequency used to lay
 * out text, either given directly or copied from a PrecomputedText.Params. Equality compares the
 * paint's layout attributes one by one rather than the Paint objects themselves. hashCode mixes
 * nearly the same attributes, so instances built from separate but matching paints are equal and
 * hash alike. toString prints those attributes, plus font variation settings where the API has
 * them.
 */
package app.textlayout;

import android.os.Build;
import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

import app.compat.PlatformTextApi;

import java.util.Objects;

public final class TextLayoutParams {
   public final TextPaint textPaint;
   public final TextDirectionHeuristic textDirection;
   public final int breakStrategy;
   public final int hyphenationFrequency;

   public TextLayoutParams(TextPaint paint, TextDirectionHeuristic direction, int strategy, int frequency) {
      // From API 29 the same four values are also passed through the platform params builder.
      if (Build.VERSION.SDK_INT >= 29) {
         PlatformTextApi.buildParams(PlatformTextApi.newParamsBuilder(paint).setBreakStrategy(strategy).setHyphenationFrequency(frequency).setTextDirection(direction));
      }

      this.textPaint = paint;
      this.textDirection = direction;
      this.breakStrategy = strategy;
      this.hyphenationFrequency = frequency;
   }

   @Override
   public final boolean equals(Object other) {
      boolean result = true;
      if (other == this) {
         return true;
      } else if (other instanceof TextLayoutParams) {
         TextLayoutParams params = (TextLayoutParams)other;
         int otherStrategy = params.breakStrategy;
         TextPaint otherPaint = params.textPaint;
         // The two int fields are compared first, then the paint attributes. TextUtils.equals
         // accepts null feature settings, the typeface check treats two nulls as equal, and the
         // direction heuristic is compared by reference.
         if (!(this.breakStrategy == otherStrategy && this.hyphenationFrequency == params.hyphenationFrequency)) {
            return false;
         } else {
            TextPaint paint = this.textPaint;
            if (paint.getTextSize() == otherPaint.getTextSize()
               && paint.getTextScaleX() == otherPaint.getTextScaleX()
               && paint.getTextSkewX() == otherPaint.getTextSkewX()
               && paint.getLetterSpacing() == otherPaint.getLetterSpacing()
               && TextUtils.equals(paint.getFontFeatureSettings(), otherPaint.getFontFeatureSettings())
               && paint.getFlags() == otherPaint.getFlags()
               && paint.isElegantTextHeight() == otherPaint.isElegantTextHeight()
               && paint.getTextLocales().equals(otherPaint.getTextLocales())
               && (paint.getTypeface() == null ? otherPaint.getTypeface() == null : paint.getTypeface().equals(otherPaint.getTypeface()))
               && this.textDirection == params.textDirection) {
               return result;
            }

            result = false;
            return result;
         }
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      TextPaint paint = this.textPaint;
      // Uses every attribute that equals compares except the font feature settings, so objects
      // that are equal still hash alike. Objects.hash boxes each float and int.
      return Objects.hash(paint.getTextSize(), paint.getTextScaleX(), paint.getTextSkewX(), paint.getLetterSpacing(), paint.getFlags(), paint.getTextLocales(), paint.getTypeface(), paint.isElegantTextHeight(), this.textDirection, this.breakStrategy, this.hyphenationFrequency);
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("{");
      TextPaint paint = this.textPaint;
      builder.append("textSize=" + paint.getTextSize());
      builder.append(", textScaleX=" + paint.getTextScaleX());
      builder.append(", textSkewX=" + paint.getTextSkewX());
      builder.append(", letterSpacing=" + paint.getLetterSpacing());
      builder.append(", elegantTextHeight=" + paint.isElegantTextHeight());
      int sdk = Build.VERSION.SDK_INT;
      builder.append(", textLocale=" + paint.getTextLocales());

      builder.append(", typeface=" + paint.getTypeface());
      // Variation settings are appended only from API 26, and they play no part in equals or
      // hashCode.
      if (sdk >= 26) {
         builder.append(", variationSettings=" + paint.getFontVariationSettings());
      }

      builder.append(", textDir=" + this.textDirection);
      builder.append(", breakStrategy=" + this.breakStrategy);
      builder.append(", hyphenationFrequency=" + this.hyphenationFrequency);
      builder.append("}");
      return builder.toString();
   }

   /**
    * Copies the four values straight from a platform params object, with no SDK check and without
    * going through the builder.
    */
   public TextLayoutParams(PrecomputedText.Params params) {
      this.textPaint = params.getTextPaint();
      this.textDirection = params.getTextDirection();
      this.breakStrategy = params.getBreakStrategy();
      this.hyphenationFrequency = params.getHyphenationFrequency();
   }
}
