/*
 * The abstract target of FallbackStrategyHandler and ImageAnalysisHandler. The four
 * FallbackStrategy methods all create a strategy under pigeonIdentifier and return nothing; the
 * ImageAnalysis methods act on an existing instance or make one.
 */
package camera;

/**
 * Proxy api of the FallbackStrategy and ImageAnalysis channels, implemented by the camera plugin.
 * Instances are the plugin's own objects; a constructor channel passes the identifier that the new
 * instance is to be known by.
 */
public abstract class PigeonApiHost {
    public final PreviewCodecSource registrar;

    protected PigeonApiHost(PreviewCodecSource registrar) {
        this.registrar = registrar;
    }

    // FallbackStrategy

    public abstract void higherQualityOrLowerThan(long pigeonIdentifier, Object quality);

    /**
     * Same shape as the other three: an identifier plus the undecoded quality.
     */
    public abstract void higherQualityThan(long pigeonIdentifier, Object quality);

    public abstract void lowerQualityOrHigherThan(long pigeonIdentifier, Object quality);

    public abstract void lowerQualityThan(long pigeonIdentifier, Object quality);

    // ImageAnalysis

    public abstract void pigeon_defaultConstructor(long pigeonIdentifier, Object resolutionSelector, Long targetRotation);

    /**
     * The analyzer is passed exactly as decoded from the message.
     */
    public abstract void setAnalyzer(Object instance, Object analyzer);

    public abstract void clearAnalyzer(Object instance);

    /**
     * The rotation arrives as a long once the handler has converted it.
     */
    public abstract void setTargetRotation(Object instance, long rotation);
}
