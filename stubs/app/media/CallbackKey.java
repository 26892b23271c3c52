// Stand-in for a CameraX observable's observer.
package app.media;

public interface CallbackKey {
    void onNewData(Object value);
}
