/*
 * The abstract target of Camera2CameraInfoHandler and DeviceOrientationHandler, with one method
 * per channel. The codec provider is stored for the implementation to build these channels' codec.
 */
package camera;

/**
 * Host api of the Camera2CameraInfo and DeviceOrientationManager channels, implemented by the camera
 * plugin. Instances are the plugin's own objects; a constructor channel passes the identifier that
 * the new instance is to be known by.
 */
public abstract class HostApi {
    public final CodecProvider codecProvider;

    protected HostApi(CodecProvider codecProvider) {
        this.codecProvider = codecProvider;
    }

    // Camera2CameraInfo

    public abstract void from(long pigeonIdentifier, Object cameraInfo);

    /**
     * The returned string becomes the getCameraId reply.
     */
    public abstract String getCameraId(Object instance);

    /**
     * The key arrives exactly as decoded from the message.
     */
    public abstract Object getCameraCharacteristic(Object instance, Object key);

    // DeviceOrientationManager

    public abstract void pigeon_defaultConstructor(long pigeonIdentifier);

    /**
     * Receives the manager instance straight from args[0].
     */
    public abstract void startListeningForDeviceOrientationChange(Object instance);

    public abstract void stopListeningForDeviceOrientationChange(Object instance);

    /**
     * Returned as a primitive; the handler boxes it into the reply.
     */
    public abstract long getDefaultDisplayRotation(Object instance);

    /**
     * Also serves any unmatched handler index.
     */
    public abstract String getUiOrientation(Object instance);
}
