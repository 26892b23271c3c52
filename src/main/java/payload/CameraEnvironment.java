package payload;

import output.Environment;

/** Base of the tag payload readers: keeps the output they read into. */
public abstract class CameraEnvironment {
    public final Environment output;

    public CameraEnvironment(Environment output) {
        this.output = output;
    }
}
