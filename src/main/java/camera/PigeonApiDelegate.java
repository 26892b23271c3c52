/*
 * The abstract target of FocusMeteringActionBuilderHandler and ImageCaptureHandler. The two
 * pigeon_defaultConstructor overloads take two and four parameters, so the handlers' argument
 * counts pick between them at compile time. Instance arguments arrive exactly as decoded.
 */
package camera;

/**
 * Proxy api of the FocusMeteringActionBuilder and ImageCapture channels, implemented by the camera
 * plugin. Instances are the plugin's own objects; a constructor channel passes the identifier that
 * the new instance is to be known by. Both default constructors share the channel's name and are
 * told apart by their parameters.
 */
public abstract class PigeonApiDelegate {
    public final PreviewCodecSource registrar;

    protected PigeonApiDelegate(PreviewCodecSource registrar) {
        this.registrar = registrar;
    }

    // FocusMeteringActionBuilder

    public abstract void pigeon_defaultConstructor(long pigeonIdentifier, Object point);

    /**
     * A constructor variant that creates a builder under pigeonIdentifier from a point and a mode.
     */
    public abstract void withMode(long pigeonIdentifier, Object point, Object mode);

    public abstract void addPoint(Object instance, Object point);

    public abstract void addPointWithMode(Object instance, Object point, Object mode);

    public abstract void disableAutoCancel(Object instance);

    /**
     * Returns the action that the build channel replies with.
     */
    public abstract Object build(Object instance);

    // ImageCapture

    public abstract void pigeon_defaultConstructor(long pigeonIdentifier, Object resolutionSelector, Long targetRotation, Object flashMode);

    /**
     * The flash mode arrives exactly as decoded, with no conversion.
     */
    public abstract void setFlashMode(Object instance, Object flashMode);

    /**
     * The returned string becomes the takePicture reply.
     */
    public abstract String takePicture(Object instance);

    /**
     * The rotation has already been converted from the message's number.
     */
    public abstract void setTargetRotation(Object instance, long rotation);
}
