// Stand-in for CameraX's VideoSpec: the encoder data space it asks for (app.codec.EncoderState).
package app.recording;

import app.codec.EncoderState;

public final class DataSpaceHolder {
    public int dataSpace = EncoderState.UNSPECIFIED;
}
