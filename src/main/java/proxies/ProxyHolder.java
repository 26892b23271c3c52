/*
 * Abstract host side of the preview api: a subclass supplies each operation, and the registrar
 * passed at construction stays reachable through codecSource.
 */
package proxies;

/**
 * Proxy api of the Preview channels, implemented by the camera plugin. Instances are the plugin's
 * own objects; the constructor channel passes the identifier that the new instance is to be known
 * by. codecSource is the registrar (a camera.PreviewCodecSource).
 */
public abstract class ProxyHolder {
    public final Object codecSource;

    protected ProxyHolder(Object codecSource) {
        this.codecSource = codecSource;
    }

    /**
     * targetRotation is a boxed Long, so it can arrive as null when no rotation is given.
     */
    public abstract void pigeon_defaultConstructor(long pigeonIdentifier, Object resolutionSelector, Long targetRotation);

    /** Returns the id of the texture the preview draws into. */
    public abstract long setSurfaceProvider(Object instance, Object systemServicesManager);

    public abstract void releaseSurfaceProvider(Object instance);

    public abstract Object getResolutionInfo(Object instance);

    public abstract void setTargetRotation(Object instance, long rotation);

    public abstract boolean surfaceProducerHandlesCropAndRotation(Object instance);
}
