// Stand-in for CameraX's shared image reader executor holder: the instance SingletonProvider makes once.
package executors;

public final class ImageReaderHolder {
    public static ImageReaderHolder instance;

    public final int kind;

    public ImageReaderHolder(int kind) {
        this.kind = kind;
    }
}
