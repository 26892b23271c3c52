/*
 * The abstract target of LiveDataChannelHandler; the registrar supplies the shared codec.
 */
package camera;

/** Proxy api of the LiveData channels, implemented by the camera plugin. */
public abstract class LiveDataProxy {
    public final PreviewCodecSource registrar;

    protected LiveDataProxy(PreviewCodecSource registrar) {
        this.registrar = registrar;
    }

    public abstract void observe(Object instance, Object observer);

    public abstract void removeObservers(Object instance);

    /**
     * Its result is sent back as the getValue reply.
     */
    public abstract Object getValue(Object instance);
}
