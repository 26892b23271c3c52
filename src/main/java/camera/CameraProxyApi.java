/*
 * The abstract target of PendingRecordingChannelHandler and ProcessCameraChannelHandler, with one
 * method per channel. The registrar supplies the codec these channels share.
 */
package camera;

import java.util.List;

/**
 * Proxy api of the PendingRecording and ProcessCameraProvider channels, implemented by the camera
 * plugin. Instances are the plugin's own objects.
 */
public abstract class CameraProxyApi {
    public final PreviewCodecSource registrar;

    protected CameraProxyApi(PreviewCodecSource registrar) {
        this.registrar = registrar;
    }

    // PendingRecording

    public abstract Object withAudioEnabled(Object instance, boolean initialMuted);

    public abstract Object asPersistentRecording(Object instance);

    /**
     * Whatever this returns is sent back as the start channel's reply.
     */
    public abstract Object start(Object instance, Object listener);

    // ProcessCameraProvider

    public abstract Object getInstance();

    public abstract List<?> getAvailableCameraInfos(Object instance);

    public abstract Object bindToLifecycle(Object instance, Object cameraSelector, List<?> useCases);

    /**
     * The handler boxes this boolean into the reply.
     */
    public abstract boolean isBound(Object instance, Object useCase);

    /**
     * The list arrives as decoded from the message, with no conversion.
     */
    public abstract void unbind(Object instance, List<?> useCases);

    public abstract void unbindAll(Object instance);
}
