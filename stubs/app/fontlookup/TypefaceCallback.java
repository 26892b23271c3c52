// Stand-in for a font-request callback (library internal): onTypefaceRetrieved receives the loaded typeface.
package app.fontlookup;

import android.graphics.Typeface;

public interface TypefaceCallback {
    void onTypefaceRetrieved(Typeface typeface);
}
