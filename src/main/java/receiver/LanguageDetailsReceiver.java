/*
 * Turns the recognizer's ordered-broadcast answer into the "locales" reply. onReceive takes the
 * supported list and the preferred tag from the result extras, and handleLanguages merges them,
 * turns each BCP 47 tag into a Locale and formats it, then posts the success reply to the main
 * looper.
 */
package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.RecognizerIntent;

import channel.MethodResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Final receiver of the ordered language-details broadcast. It replies to the "locales" call with
 * the languages the recognizer service reported, each as "localeId:display name" with an underscore
 * locale ID, e.g. "en_US:English (United States)". The preferred language, if any, comes first.
 */
public final class LanguageDetailsReceiver extends BroadcastReceiver {
  public final MethodResult result;

  public LanguageDetailsReceiver(MethodResult result) {
    this.result = result;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // A service that answered nothing leaves no extras, which gives an empty list.
    Bundle extras = getResultExtras(true);
    // Falls back to the empty bundle if none came back, so both lookups below give null.
    if (extras == null) extras = Bundle.EMPTY;
    handleLanguages(
        extras.getStringArrayList(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES),
        extras.getString(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE));
  }

  /** Replies on the main thread with the languages (BCP 47 tags); null counts as none. */
  public void handleLanguages(List<String> languages, String preferred) {
    ArrayList<String> tags = new ArrayList<>();
    if (preferred != null) tags.add(preferred);
    if (languages != null) {
      for (String tag : languages) {
        // Skips duplicates, so a preferred tag that is also in the list appears once, at the
        // front.
        if (!tags.contains(tag)) tags.add(tag);
      }
    }
    ArrayList<String> locales = new ArrayList<>();
    for (String tag : tags) {
      Locale locale = Locale.forLanguageTag(tag);
      // Locale.toString joins the parts with underscores, so "en-US" becomes "en_US"; the display
      // name is in the device's default locale.
      locales.add(locale.toString() + ":" + locale.getDisplayName());
    }
    new Handler(Looper.getMainLooper()).post(() -> result.success(locales));
  }
}
