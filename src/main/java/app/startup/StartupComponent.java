package app.startup;

import android.content.Context;

import java.util.List;

/**
 * A component built once at startup by AppInitializer, after the components it depends on.
 */
public interface StartupComponent {
    /** Builds the component's value. */
    Object create(Context context);

    /** The StartupComponent classes that must be built first. */
    List dependencies();
}
