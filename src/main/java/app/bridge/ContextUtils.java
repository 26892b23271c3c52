package app.bridge;

import android.content.Context;
import android.os.Build;

import attribution.ContextCompat;
import display.DisplayCompat;

import java.util.Objects;

public abstract class ContextUtils {
    public static Context wrapContext(Context context) {
        Context toApply = context.getApplicationContext();

        if (Build.VERSION.SDK_INT >= 34) {
            int contextDisplayId = DisplayCompat.getDisplayId(context);
            int newContextDisplayId = DisplayCompat.getDisplayId(toApply);
            if (contextDisplayId != newContextDisplayId) {
                toApply = DisplayCompat.createDisplayContext(toApply, contextDisplayId);
            }
        }
        if (Build.VERSION.SDK_INT >= 30) {
            String contextAttributionTag = ContextCompat.getAttributionTag(context);
            String newContextAttributionTag = ContextCompat.getAttributionTag(toApply);
            if (!Objects.equals(contextAttributionTag, newContextAttributionTag)) {
                toApply = ContextCompat.createAttributionContext(toApply, contextAttributionTag);
            }
        }
        return toApply;
    }
}
