// Stand-in for a CameraX holder of a callback that gets a list or an error.
package app.media;

import java.util.List;

public final class ResultListenerHolder {
    public interface Callback {
        void onResult(List result);

        void onError(Throwable error);
    }

    public Callback callback;
}
