/*
 * The abstract target of CameraControlHandler and CameraSelectorHandler. Each abstract method
 * matches one channel, and the handler converts numbers and flags before calling it. The codec
 * provider is stored for the implementation to build these channels' codec.
 */
package camera;

import java.util.List;

/**
 * Host api of the CameraControl and CameraSelector channels, implemented by the camera plugin.
 * Instances are the plugin's own objects; a constructor channel passes the identifier that the new
 * instance is to be known by.
 */
public abstract class CameraApi {
    public final CodecProvider codecProvider;

    protected CameraApi(CodecProvider codecProvider) {
        this.codecProvider = codecProvider;
    }

    // CameraControl

    public abstract void enableTorch(Object instance, boolean torch);

    public abstract void setZoomRatio(Object instance, double ratio);

    public abstract Object startFocusAndMetering(Object instance, Object action);

    public abstract void cancelFocusAndMetering(Object instance);

    /**
     * The handler sends the returned Long back as the reply, and null is allowed.
     */
    public abstract Long setExposureCompensationIndex(Object instance, long index);

    // CameraSelector

    public abstract void pigeon_defaultConstructor(long pigeonIdentifier, Object requireLensFacing);

    /**
     * Creates the selector under the given identifier; nothing goes back but a null reply.
     */
    public abstract void defaultBackCamera(long pigeonIdentifier);

    public abstract void defaultFrontCamera(long pigeonIdentifier);

    /**
     * Receives the list exactly as decoded from the message, with no conversion of its elements.
     */
    public abstract List<?> filter(Object instance, List<?> cameraInfos);
}
