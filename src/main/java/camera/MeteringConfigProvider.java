/*
 * Builds the option set for a metering repeating capture once, in the constructor, and getConfig
 * returns that same object on every call. The options hold default capture options, input format
 * 34, CaptureSessionHolder as the target class, and a target name.
 */
package camera;

import app.media.CaptureType;
import app.media.ConfigSource;
import app.media.ImageInputOptions;
import app.media.MutableOptions;
import app.media.ReadableOptions;

import options.TargetOptions;

import java.util.UUID;

public final class MeteringConfigProvider implements ConfigSource {
    public final MutableOptions config;

    @Override
    public final CaptureType getCaptureType() {
        return CaptureType.METERING_REPEATING;
    }

    @Override
    public final ReadableOptions getConfig() {
        return config;
    }

    public MeteringConfigProvider() {
        MutableOptions options = MutableOptions.create();
        DefaultCaptureOptions defaultRepeatingCaptureOptions = new DefaultCaptureOptions();
        options.insert(ConfigSource.DEFAULT_OPTIONS, defaultRepeatingCaptureOptions);
        options.insert(ImageInputOptions.INPUT_FORMAT, 34);
        options.insert(TargetOptions.TARGET_CLASS, CaptureSessionHolder.class);
        // The random UUID suffix gives each instance its own target name, even though every
        // instance has the same target class.
        String targetName = CaptureSessionHolder.class.getCanonicalName() + "-" + UUID.randomUUID();
        options.insert(TargetOptions.TARGET_NAME, targetName);
        config = options;
    }
}
