// Stand-in for a font-request callback (library internal): e receives the loaded typeface.
package H1;

import android.graphics.Typeface;

public interface g {
    void e(Typeface typeface);
}
